/*
 * Hilt entry point on the singleton component whose single method performs member injection into
 * an EzApplication instance; GifMakerComponents' SingletonComponent implements it.
 */
package com.landeza.gifmaker;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = EzApplication.class
)
public interface EzApplicationInjector {
  void inject(EzApplication ezApplication);
}
