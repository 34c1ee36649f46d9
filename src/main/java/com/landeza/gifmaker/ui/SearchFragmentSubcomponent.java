package com.landeza.gifmaker.ui;

import fi.e_2;

import rh.c_2;

/**
 * Subcomponent used only to inject the search fragment's fields.
 */
@di.a_2(topLevelClass = SearchFragment.class)
@e_2
@ph.e_2(c_2.class)
public interface SearchFragmentSubcomponent {
  void inject(SearchFragment searchFragment);
}
