/*
 * Supplies a RifasDatabase to Dagger. get pulls a Context from the stored provider and passes it
 * to the module's provideRifaDatabase method. Nothing is cached here, so each get call invokes the
 * module method again.
 */
package com.zaltavan.rifitas.activities.ui;

import android.content.Context;

import com.zaltavan.rifitas.database.RifasDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RifitasModule_ProvideRifaDatabaseFactory implements Factory<RifasDatabase> {
  private final Provider<Context> contextProvider;

  private RifitasModule_ProvideRifaDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RifasDatabase get() {
    return provideRifaDatabase(contextProvider.get());
  }

  public static RifitasModule_ProvideRifaDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new RifitasModule_ProvideRifaDatabaseFactory(contextProvider);
  }

  public static RifasDatabase provideRifaDatabase(Context context) {
    // A null database from the module is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(RifitasModule.INSTANCE.provideRifaDatabase(context));
  }
}
