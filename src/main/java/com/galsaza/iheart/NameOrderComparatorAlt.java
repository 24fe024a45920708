package com.galsaza.iheart;

import com.galsaza.model.metrics.ClientStats;

import java.util.Comparator;

final class NameOrderComparatorAlt implements Comparator {

	 @Override
	 public final int compare(Object obj, Object obj1) {
        return ((ClientStats) (obj)).title.compareTo(((ClientStats) (obj1)).title);
    }
	
}
