package createsticker;

import app.user.User;

import ev.a0_2;

import iv.d_2;

import kotlinx.coroutines.CoroutineScope;

import kv.e_2;

import kv.i_2;

import com.google.gson.internal.c_2;

/**
 * Emits completedEvent unless the current user has removed ads. The scope argument is never used.
 */
@e_2(c = "app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerViewModel$tryToLoadAds$1", f = "CreateStickerViewModel.kt", l = {}, m = "invokeSuspend")
public final class TryToLoadAdsCollector extends i_2 implements rv.p {
  public final CreateStickerViewModel viewModel;

  public TryToLoadAdsCollector(CreateStickerViewModel viewModel, d_2<? super TryToLoadAdsCollector> continuation) {
    super(2, (d_2) continuation);
    this.viewModel = viewModel;
  }

  @Override
  public final d_2<a0_2> create(Object p, d_2<?> continuation) {
    return (d_2<a0_2>) (d_2) new TryToLoadAdsCollector(viewModel, (d_2) continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((TryToLoadAdsCollector)create((CoroutineScope) scope, (d_2) continuation)).invokeSuspend(a0_2.a);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    c_2.m(value);
    final CreateStickerViewModel createVM = viewModel;
    // Reads one snapshot of the user, so a change after this point does not affect this run.
    final User user = (User) createVM.authRepository.getUserFlow().getValue();
    // A null user still triggers the event. Only a profile with adRemoved set skips it.
    if (user != null && user.profile.adRemoved)
      return a0_2.a;
    final a0_2 unit = a0_2.a;
    viewModel.completedEvent.emit(unit);
    return unit;
  }
}
