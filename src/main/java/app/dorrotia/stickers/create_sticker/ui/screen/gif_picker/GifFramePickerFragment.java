/*
 * Hosts a frame-picking step that shows no UI of its own. Once its view exists, it subscribes an
 * observer to the view model's events and launches RootActivity for a result under request code 1.
 * An OK result carrying data passes the "imageUrl" extra into the view model's imageUrls and then
 * posts ImageLoaded. Any other outcome posts ImageUnselected. The view model lookup starts from
 * the host activity rather than from the fragment.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.gif_picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dorrotia.stickers.select_gif.ui.root.RootActivity;

import c1.w.c.k;
import c1.w.c.v;

import java.util.Objects;

import core.app.ui.feature.create.screen.gifpicker.FragmentObserver;
import core.app.ui.feature.create.screen.gifpicker.GifFramePickerViewModel;
import core.app.ui.feature.create.screen.gifpicker.GifFramePickerViewModel.Event.ImageLoaded;
import core.app.ui.feature.create.screen.gifpicker.GifFramePickerViewModel.Event.ImageUnselected;

public final class GifFramePickerFragment extends Fragment {

    public static final int DEFAULT_REQUEST_CODE = 0;
    public final c1.d viewModel;

    public GifFramePickerFragment() {
        // Lazily resolves the view model scoped to the host activity
        final class ViewModelSupplier extends k implements c1.w.b.a<GifFramePickerViewModel> {

            @Override
            public GifFramePickerViewModel b() {
                // requireActivity() throws if the fragment is not attached, so the view model can
                // only be fetched while attached.
                return (GifFramePickerViewModel) x0.e.b.f.a.Q1(GifFramePickerFragment.this.requireActivity())
                        .c(v.a(GifFramePickerViewModel.class), null, null);
            }

            public ViewModelSupplier() {
                super(0);
            }
        }

        this.viewModel = x0.e.b.f.a.w2(new ViewModelSupplier());
    }

    public final GifFramePickerViewModel getViewModel() {
        return (GifFramePickerViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare placeholder view: the fragment exists only to drive the pick-and-return flow.
        return new View(i());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The observer is tied to the view lifecycle, so it stops receiving events once the view
        // is destroyed; it is registered before the activity is launched, so a result can reach
        // it.
        getViewModel().events.observe(getViewLifecycleOwner(), new FragmentObserver<>(this));
        Context context = requireContext();
        Intent intent = new Intent(context, RootActivity.class);
        // Request code 1 must match the check in onActivityResult, or the returned image is
        // ignored.
        startActivityForResult(intent, 1);
    }

    @Override
    public void Q() {
        this.H = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for any other request code post no event at all.
        if (requestCode != 1) return;

        if (resultCode == Activity.RESULT_OK && intent != null) {
            GifFramePickerViewModel viewModel = getViewModel();
            // An OK result without the "imageUrl" extra throws a NullPointerException here instead
            // of falling through to ImageUnselected.
            String imageUrl = Objects.requireNonNull(intent.getStringExtra("imageUrl"));
            Objects.requireNonNull(viewModel);
            viewModel.imageUrls.i(x0.e.b.f.a.z2(imageUrl));
            viewModel.events.i(ImageLoaded.INSTANCE);
        } else {
            // Reached on cancel, on any non-OK code, and on an OK result whose intent is null.
            getViewModel().events.i(ImageUnselected.INSTANCE);
        }

    }
}
