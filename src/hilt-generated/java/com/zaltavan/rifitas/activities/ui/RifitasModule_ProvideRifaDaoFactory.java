/*
 * Supplies a RifaDao to Dagger. It takes a RifasDatabase from its provider and hands it to the
 * module's provideRifaDao method. create stores the provider, and get resolves it again on each
 * call.
 */
package com.zaltavan.rifitas.activities.ui;

import com.zaltavan.rifitas.database.RifasDatabase;
import com.zaltavan.rifitas.database.dao.RifaDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RifitasModule_ProvideRifaDaoFactory implements Factory<RifaDao> {
  private final Provider<RifasDatabase> databaseProvider;

  private RifitasModule_ProvideRifaDaoFactory(Provider<RifasDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RifaDao get() {
    return provideRifaDao(databaseProvider.get());
  }

  public static RifitasModule_ProvideRifaDaoFactory create(
      Provider<RifasDatabase> databaseProvider) {
    return new RifitasModule_ProvideRifaDaoFactory(databaseProvider);
  }

  public static RifaDao provideRifaDao(RifasDatabase database) {
    // A null DAO from the module fails here with an exception instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(RifitasModule.INSTANCE.provideRifaDao(database));
  }
}
