/*
 * A generic, index-based list backed by an ArrayList. It keeps insertion order and accepts
 * duplicates.
 */
package net.zallenor.ddp.entity;

import java.util.ArrayList;

/**
 * 实体列表
 */
public class Entities<T> {

	private ArrayList<T> list = new ArrayList<T>();

	public void addEntity(T entity) {
		list.add(entity);
	}

	public T get(int index) {
		// An index outside 0 to size()-1 throws IndexOutOfBoundsException.
		return list.get(index);
	}

	public int size() {
		return list.size();
	}

	public void clear() {
		list.clear();
	}

	public void removeEntity(int index) {
		// Shifts every later entry down by one, so positions stored earlier for those entries
		// become wrong.
		list.remove(index);
	}

}
