package com.evvito.study.ui.profile;

import android.content.Context;

import com.evvito.study.data.database.dao.CheckInDao;
import com.evvito.study.data.database.dao.CodeSnippetDao;
import com.evvito.study.data.database.dao.NoteDao;
import com.evvito.study.data.database.dao.PitfallDao;
import com.evvito.study.data.database.dao.StudyDayDao;
import com.evvito.study.data.repository.NoteRepository;
import com.evvito.study.data.repository.QuizRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stores providers rather than resolved dependencies, so nothing is fetched until get(). Each
 * get() builds a new ProfileViewModel from whatever instances the providers return at that moment.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<QuizRepository> quizRepositoryProvider;

  private final Provider<NoteRepository> noteRepositoryProvider;

  private final Provider<NoteDao> noteDaoProvider;

  private final Provider<CodeSnippetDao> codeSnippetDaoProvider;

  private final Provider<PitfallDao> pitfallDaoProvider;

  private final Provider<StudyDayDao> studyDayDaoProvider;

  private final Provider<CheckInDao> checkInDaoProvider;

  /**
   * The eight parameters keep the same order as create(), newInstance() and the ProfileViewModel
   * constructor. Adding or removing a dependency means changing all of them and get() together.
   */
  public ProfileViewModel_Factory(Provider<Context> contextProvider,
      Provider<QuizRepository> quizRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider, Provider<NoteDao> noteDaoProvider,
      Provider<CodeSnippetDao> codeSnippetDaoProvider, Provider<PitfallDao> pitfallDaoProvider,
      Provider<StudyDayDao> studyDayDaoProvider, Provider<CheckInDao> checkInDaoProvider) {
    this.contextProvider = contextProvider;
    this.quizRepositoryProvider = quizRepositoryProvider;
    this.noteRepositoryProvider = noteRepositoryProvider;
    this.noteDaoProvider = noteDaoProvider;
    this.codeSnippetDaoProvider = codeSnippetDaoProvider;
    this.pitfallDaoProvider = pitfallDaoProvider;
    this.studyDayDaoProvider = studyDayDaoProvider;
    this.checkInDaoProvider = checkInDaoProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The providers are called left to right in constructor-argument order. If any provider
    // throws, no view model is created.
    return newInstance(contextProvider.get(), quizRepositoryProvider.get(), noteRepositoryProvider.get(), noteDaoProvider.get(), codeSnippetDaoProvider.get(), pitfallDaoProvider.get(), studyDayDaoProvider.get(), checkInDaoProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<Context> contextProvider,
      Provider<QuizRepository> quizRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider, Provider<NoteDao> noteDaoProvider,
      Provider<CodeSnippetDao> codeSnippetDaoProvider, Provider<PitfallDao> pitfallDaoProvider,
      Provider<StudyDayDao> studyDayDaoProvider, Provider<CheckInDao> checkInDaoProvider) {
    return new ProfileViewModel_Factory(contextProvider, quizRepositoryProvider, noteRepositoryProvider, noteDaoProvider, codeSnippetDaoProvider, pitfallDaoProvider, studyDayDaoProvider, checkInDaoProvider);
  }

  /**
   * Static so a caller with already-resolved dependencies can build the view model directly,
   * without going through the providers.
   */
  public static ProfileViewModel newInstance(Context context, QuizRepository quizRepository,
      NoteRepository noteRepository, NoteDao noteDao, CodeSnippetDao codeSnippetDao,
      PitfallDao pitfallDao, StudyDayDao studyDayDao, CheckInDao checkInDao) {
    return new ProfileViewModel(context, quizRepository, noteRepository, noteDao, codeSnippetDao, pitfallDao, studyDayDao, checkInDao);
  }
}
