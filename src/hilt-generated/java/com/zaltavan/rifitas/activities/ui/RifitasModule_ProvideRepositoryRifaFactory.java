/*
 * Builds a RifaRepository for Dagger by taking one RifaDao, one CompradorDao and one NumeroRifaDao
 * from its three providers and passing them to the module's provideRepositoryRifa method. The
 * static create method stores the providers. get resolves all three again on every call, and this
 * class caches nothing, so each call runs the module method once more.
 */
package com.zaltavan.rifitas.activities.ui;

import com.zaltavan.rifitas.database.RifaRepository;
import com.zaltavan.rifitas.database.dao.CompradorDao;
import com.zaltavan.rifitas.database.dao.NumeroRifaDao;
import com.zaltavan.rifitas.database.dao.RifaDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RifitasModule_ProvideRepositoryRifaFactory implements Factory<RifaRepository> {
  private final Provider<RifaDao> rifaDaoProvider;

  private final Provider<CompradorDao> compradorDaoProvider;

  private final Provider<NumeroRifaDao> numeroRifaDaoProvider;

  private RifitasModule_ProvideRepositoryRifaFactory(Provider<RifaDao> rifaDaoProvider,
      Provider<CompradorDao> compradorDaoProvider, Provider<NumeroRifaDao> numeroRifaDaoProvider) {
    this.rifaDaoProvider = rifaDaoProvider;
    this.compradorDaoProvider = compradorDaoProvider;
    this.numeroRifaDaoProvider = numeroRifaDaoProvider;
  }

  @Override
  public RifaRepository get() {
    // The providers are asked in this order: rifa, comprador, numero rifa. Any sharing of DAO
    // instances comes from those providers, not from this class.
    return provideRepositoryRifa(rifaDaoProvider.get(), compradorDaoProvider.get(), numeroRifaDaoProvider.get());
  }

  public static RifitasModule_ProvideRepositoryRifaFactory create(
      Provider<RifaDao> rifaDaoProvider, Provider<CompradorDao> compradorDaoProvider,
      Provider<NumeroRifaDao> numeroRifaDaoProvider) {
    return new RifitasModule_ProvideRepositoryRifaFactory(rifaDaoProvider, compradorDaoProvider, numeroRifaDaoProvider);
  }

  public static RifaRepository provideRepositoryRifa(RifaDao rifaDao, CompradorDao compradorDao,
      NumeroRifaDao numeroRifaDao) {
    // A null from the module method is rejected with an exception rather than returned.
    return Preconditions.checkNotNullFromProvides(RifitasModule.INSTANCE.provideRepositoryRifa(rifaDao, compradorDao, numeroRifaDao));
  }
}
