package net.zallenor.ddp.entity;

/**
 * 与服务器交互传输的解析实体类
 */
public abstract class Entity {

}
