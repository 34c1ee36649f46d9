package com.landeza.gifmaker.ui;

import fi.e_2;

import rh.c_2;

/**
 * Subcomponent whose only job is to inject the meme fragment's fields.
 */
@di.a_2(topLevelClass = MemeFragment.class)
@e_2
@ph.e_2(c_2.class)
public interface MemeFragmentSubcomponent {
  void inject(MemeFragment memeFragment);
}
