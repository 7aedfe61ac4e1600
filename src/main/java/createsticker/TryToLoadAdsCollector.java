/*
 * Coroutine body that decides whether to fire the sticker view model's completed event, run once
 * per invoke on a fresh instance made by create. It reads the current value of the auth
 * repository's observed user. When that user exists and its profile is ads-free, it returns
 * without acting. In every other case it sets Unit on the completed event.
 */
package createsticker;

import app.user.User;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

@DebugMetadata(c = "app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerViewModel$tryToLoadAds$1", f = "CreateStickerViewModel.kt", l = {}, m = "invokeSuspend")
public final class TryToLoadAdsCollector extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  public final CreateStickerViewModel viewModel;

  public TryToLoadAdsCollector(CreateStickerViewModel viewModel, Continuation<? super TryToLoadAdsCollector> continuation) {
    super(2, (Continuation) continuation);
    this.viewModel = viewModel;
  }

  @Override
  public final Continuation<Unit> create(Object p, Continuation<?> continuation) {
    // The scope argument is dropped; each instance carries only the view model, so create needs
    // nothing from it.
    return (Continuation<Unit>) (Continuation) new TryToLoadAdsCollector(viewModel, (Continuation) continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((TryToLoadAdsCollector)(Object)create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    ResultKt.throwOnFailure(value);
    final CreateStickerViewModel createVM = viewModel;
    final User user = (User) createVM.getAuthRepository().getObserveUser().getValue();
    // A null user falls through and still fires the event; only an existing ads-free profile skips
    // it.
    if (user != null && user.getProfile().isAdsFree())
      return Unit.INSTANCE;
    final Unit unit = Unit.INSTANCE;
    viewModel.getCompletedEvent().setValue(unit);
    return unit;
  }
}
