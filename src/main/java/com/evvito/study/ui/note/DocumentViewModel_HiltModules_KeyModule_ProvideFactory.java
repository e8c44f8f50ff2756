package com.evvito.study.ui.note;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DocumentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if KeyModule.provide() returns null, because a provided value must not be null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DocumentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazily holds the single stateless instance that create() returns.
   */
  private static final class InstanceHolder {
    private static final DocumentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
