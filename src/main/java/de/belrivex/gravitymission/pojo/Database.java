/*
 * Generic store: load by id, store an object, query by field values.
 */
package de.belrivex.gravitymission.pojo;

import java.util.List;

public interface Database<T> {
	T load(String id);
	void store(T o);
	List<T> findListByQuery(String field, String... value);
}
