/*
 * Maps each key to a list of values kept in insertion order, with duplicates allowed, and gives
 * out read-only views.
 */
package com.talsarel.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MultiSet< K, V > {
	private final HashMap< K, List<V> > hashMap = new HashMap< K, List<V> >();

	private List<V> modifiableGet( K key ) {
		return hashMap.get( key );
	}

	/**
	 * A missing key gives an empty immutable list. Otherwise it returns a live read-only view that
	 * shows later puts.
	 */
	public List<V> get( K key ) {
		List<V> list = hashMap.get( key );
		if ( list == null ) { return Collections.emptyList(); }
		return Collections.unmodifiableList( list );
	}

	public void put( K key, V value ) {
		List<V> list = modifiableGet( key );
		if ( list == null ) {
			list = new ArrayList<V>();
			Object o = hashMap.put( key, list );
			assert o == null;
		}
		boolean b = list.add( value );
		assert b;
	}

	public Set<K> keySet() {
		return Collections.unmodifiableSet( hashMap.keySet() );
	}

	public String toString() {
		StringBuilder b = new StringBuilder();
		// Copies the keys into a TreeSet so the output is sorted. The keys must be Comparable, or
		// a ClassCastException follows.
		for ( K key : new TreeSet<K>( keySet() ) ) {
			b.append( key );
			b.append( '\n' );
			b.append( get( key ) );
			b.append( '\n' );
		}
		return b.toString();
	}
}
