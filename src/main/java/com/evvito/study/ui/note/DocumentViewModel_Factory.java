package com.evvito.study.ui.note;

import com.evvito.study.data.repository.NoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call builds a new DocumentViewModel, fetching the repository from its provider at
 * that moment.
 */
public final class DocumentViewModel_Factory implements Factory<DocumentViewModel> {
  private final Provider<NoteRepository> repositoryProvider;

  public DocumentViewModel_Factory(Provider<NoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DocumentViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static DocumentViewModel_Factory create(Provider<NoteRepository> repositoryProvider) {
    return new DocumentViewModel_Factory(repositoryProvider);
  }

  /**
   * Static so a caller that already holds a repository can build the view model without a
   * provider.
   */
  public static DocumentViewModel newInstance(NoteRepository repository) {
    return new DocumentViewModel(repository);
  }
}
