package com.landeza.gifmaker.ui;

import fi.e_2;

import rh.c_2;

/**
 * Subcomponent used only to inject the pick-GIF fragment.
 */
@di.a_2(topLevelClass = PickGifFragment.class)
@e_2
@ph.e_2(c_2.class)
public interface PickGifFragmentSubcomponent {
  void inject(PickGifFragment pickGifFragment);
}
