// Stand-in for the Umeng social SDK's SocializeEntity (com.umeng.socialize.bean): handed to SnsPostListener.onComplete.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
