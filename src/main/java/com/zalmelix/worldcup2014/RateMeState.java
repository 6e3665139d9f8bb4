/*
 * Rate prompt stages, persisted by ordinal, so reordering them changes what stored values mean.
 */
package com.zalmelix.worldcup2014;

enum RateMeState {
	playcount1,
	playcount2, 
	playcount3, 
	finished;

}
