/*
 * Screen showing one user sticker pack: it gets its view binding and view model through holders,
 * renders the pack's items in a three-column grid of add-sticker and sticker cells, and sends
 * clicks to the view model. onCreate wires views, listeners and observers of the view model's
 * streams. Results for request codes 1 and 2 come back through onActivityResult and start view
 * model jobs. A shown PopupOverlay takes the back press, and showLoading toggles a LoadingDialog
 * kept under the tag "loading".
 */
package app.dorrotia.stickers.app.ui.screen.user_pack_detail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrotia.stickers.R;
import app.dorrotia.stickers.app.databinding.ActivityZalriNixBinding;
import app.dorrotia.stickers.app.ui.widget.PopupOverlay;
import app.dorrotia.stickers.common.DimensionUtils;
import app.dorrotia.stickers.common.databinding.AddButtonBinding;
import app.dorrotia.stickers.common.databinding.ShareButtonBinding;
import app.dorrotia.stickers.common.dialog.progress.LoadingDialog;
import app.dorrotia.stickers.common.recycler.adapter.ItemAdapter;
import app.dorrotia.stickers.common.recycler.decoration.GridSpacingDecoration;
import app.dorrotia.stickers.common.recycler.decoration.VerticalSpacingDecoration;
import app.dorrotia.stickers.common.recycler.holder.ItemViewHolder;
import app.dorrotia.stickers.common.text.SpanHelper;

import c1.d;
import c1.f;
import c1.w.c.j;
import c1.w.c.k;
import c1.w.c.v;

import java.util.Objects;

import unnamed.IndexedClickListener;
import unnamed.IndexedFlagObserver;
import unnamed.IndexedObserver;

import v0.b.c.h;
import v0.i.b.c;
import v0.m.b.r;
import v0.p.i;

public final class ZalriNixActivity extends h {
    public static final int COMPANION = 0;
    /**
     * Holder around AnalyticsTrackerProvider, which resolves a StickerRepository.
     */
    public final d analyticsTracker;
    public final d settingsStore;
    public final d binding;
    public final d viewModel;
    /**
     * Created in the constructor, before onCreate, so onCreate can attach it to the RecyclerView.
     */
    public final ItemAdapter<ItemData> adapter;
    /**
     * onBackPressed treats a null field, or an overlay with no parent, as no popup showing.
     */
    public PopupOverlay popupController;

    public ZalriNixActivity() {
        // Both providers and the binding inflater are wrapped through v2 with mode NONE; the view
        // model holder is made through w2 instead.
        c1.e mode = c1.e.NONE;
        this.analyticsTracker = x0.e.b.f.a.v2(mode, new AnalyticsTrackerProvider(this, null, null));
        this.settingsStore = x0.e.b.f.a.v2(mode, new SettingsStoreProvider(this, null, null));
        this.binding = x0.e.b.f.a.v2(mode, new BindingInflater(this));
        final class ViewModelCreator extends k implements c1.w.b.a {

            @Override
            public Object b() {
                return (ZalriNixViewModel) x0.e.b.f.a.Q1(ZalriNixActivity.this).c(v.a(ZalriNixViewModel.class), null, new ViewModelParameters(this));
            }

            ViewModelCreator() {
                super(0);
            }
        }

        this.viewModel = x0.e.b.f.a.w2(new ViewModelCreator());
        i scope = c.x(this.g_3);
        // View type 0 is the add-sticker cell, view type 1 a sticker.
        ItemAdapter.Delegate delegate = new ItemAdapter.Delegate() {

            @Override
            public int getViewType(Object obj) {
                ItemData data = (ItemData) obj;
                j.e(data, "data");
                if (j.a(data, ItemData.AddSticker.INSTANCE)) {
                    return 0;
                }
                if (data instanceof ItemData.Sticker) {
                    return 1;
                }
                // Any ItemData other than AddSticker or a Sticker throws f, so a new ItemData
                // subtype needs a branch here and in the two methods below.
                throw new f();
            }

            @Override
            public ItemViewHolder<ItemData> createViewHolder(int viewType, View view) {
                j.e(view, "view");
                if (viewType == 0) {
                    ZalriNixActivity activity = ZalriNixActivity.this;
                    ZalriNixViewModel viewModel = activity.getViewModel();
                    // Each holder gets a fresh function object bound to the view model, so cell
                    // clicks end up as events on the view model's events stream.
                    return new AddStickerViewHolder(view, new AddStickerAction(viewModel));
                } else if (viewType != 1) {
                    throw new RuntimeException(x0.a.b.a.a.i("type=", viewType, " not supported"));
                } else {
                    return new StickerViewHolder(view, new StickerClickAction(ZalriNixActivity.this.getViewModel()));
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType == 0) {
                    return R.layout.item_add_sticker;
                }
                if (viewType == 1) {
                    return R.layout.item_sticker;
                }
                throw new RuntimeException(x0.a.b.a.a.i("type=", viewType, " not supported"));
            }
        };
        this.adapter = new ItemAdapter<>(scope, delegate);
    }

    /**
     * Static helper taking the activity explicitly: show true creates a LoadingDialog with the
     * message from messageResId under the tag "loading", and show false looks that same tag up, so
     * both paths must use one tag for the dialog to be found.
     */
    public static final void showLoading(ZalriNixActivity activity, boolean show, int messageResId) {
        Objects.requireNonNull(activity);
        if (show) {
            String string = activity.getString(messageResId);
            j.d(string, "getString(messageResId)");
            LoadingDialog.newInstance(string).D0(activity.m(), "loading");
            return;
        }
        r fragmentManager = activity.m();
        // The tag lookup only follows C(true) and K() on the fragment manager; when it finds
        // nothing, no transaction is created.
        fragmentManager.C(true);
        fragmentManager.K();
        Fragment fragment = activity.m().I("loading");
        if (fragment != null) {
            r fragmentManager2 = activity.m();
            v0.m.b.a transaction = new v0.m.b.a(fragmentManager2);
            transaction.q(fragment);
            transaction.e();
        }
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 adds the pack to WhatsApp.
        if (requestCode != 1) {
            // Request 2 acts only on RESULT_OK (-1), passing a new HandleResultJob for the view
            // model to s2; other result codes are ignored.
            if (requestCode == 2 && resultCode == -1) {
                ZalriNixViewModel viewModel = getViewModel();
                x0.e.b.f.a.s2(c.E(viewModel), null, null, new HandleResultJob(viewModel, null), 3, null);
            }
        } else if (resultCode == -1) {
            ZalriNixViewModel viewModel2 = getViewModel();
            x0.e.b.f.a.s2(c.E(viewModel2), null, null, new PackAddedJob(viewModel2, null), 3, null);
        } else if (intent != null) {
            String stringExtra = intent.getStringExtra("validation_error");
            if (stringExtra != null) {
                x0.i.a.e.a(x0.a.b.a.a.p("Adding stickers to whatsapp failed, error=", stringExtra));
            }
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        FrameLayout frameLayout = this.popupController;
        // A popup counts as showing when the field is set and the overlay has a parent; it is then
        // dismissed and the back press goes no further.
        if (frameLayout != null && frameLayout.getParent() != null) {
            PopupOverlay popup = this.popupController;
            if (popup != null) {
                popup.dismiss();
                return;
            }
            return;
        }
        // With no popup showing, handling passes to j_2.
        this.j_2.c();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityZalriNixBinding binding = getBinding();
        j.d(binding, "binding");
        setContentView(binding.root);
        RecyclerView recyclerView = getBinding().stickersRecyclerView;
        j.d(recyclerView, "binding.stickersRecyclerView");
        recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerView2 = getBinding().stickersRecyclerView;
        j.d(recyclerView2, "binding.stickersRecyclerView");
        // Three columns per row, shared by the add-sticker cell and the sticker cells.
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView recyclerView3 = getBinding().stickersRecyclerView;
        j.d(recyclerView3, "binding.stickersRecyclerView");
        // A null item animator turns off RecyclerView item animations when the list changes.
        recyclerView3.setItemAnimator(null);
        // Both decorations take spacings converted from dp: 16 for the vertical one, 18 and 16 for
        // the grid one.
        getBinding().stickersRecyclerView.g(new VerticalSpacingDecoration((int) DimensionUtils.dpToPx(16)));
        getBinding().stickersRecyclerView.g(new GridSpacingDecoration((int) DimensionUtils.dpToPx(18), (int) DimensionUtils.dpToPx(16)));
        String string = getString(R.string.whatsapp);
        j.d(string, "getString(R.string.whatsapp)");
        String string2 = getString(R.string.screen_pack_details_label_ready_to_use, string);
        j.d(string2, "getString(R.string.scree…dy_to_use, clickableText)");
        // start, computed by l from the full label and the app name, is the clickable span's start
        // and string.length() its length; ReadyToUseClickAction receives clicks on that span.
        int start = c1.c0.f.l(string2, string, 0, false, 6);
        TextView textView = getBinding().readyToUseTextView;
        j.d(textView, "binding.readyToUseTextView");
        SpanHelper.setClickableText(textView, string2, start, string.length(), false, new ReadyToUseClickAction(this), 8);
        getBinding().toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        AddButtonBinding addButtonBinding = getBinding().addButton;
        j.d(addButtonBinding, "binding.addButton");
        // One listener class serves four views, told apart by index: 0 the add button, 1 toolbar
        // navigation, 2 the share icon, 3 the large share button.
        addButtonBinding.root.setOnClickListener(new IndexedClickListener(0, this));
        getBinding().toolbar.setNavigationOnClickListener(new IndexedClickListener(1, this));
        getBinding().shareButton.setOnClickListener(new IndexedClickListener(2, this));
        ShareButtonBinding shareButtonBinding = getBinding().shareLargeButton;
        j.d(shareButtonBinding, "binding.shareLargeButton");
        shareButtonBinding.root.setOnClickListener(new IndexedClickListener(3, this));
        // Observers are attached last, once the adapter and listeners exist; IndexedObserver 0 and
        // 1 follow pack and packInfo, and IndexedFlagObserver 0 to 2 follow shareVisible,
        // emptyVisible and loading.
        getViewModel().events.e(this, new EventObserver<>(this));
        getViewModel().pack.e(this, new IndexedObserver<>(0, this));
        getViewModel().packInfo.e(this, new IndexedObserver<>(1, this));
        getViewModel().shareVisible.e(this, new IndexedFlagObserver<>(0, this));
        getViewModel().emptyVisible.e(this, new IndexedFlagObserver<>(1, this));
        getViewModel().loading.e(this, new IndexedFlagObserver<>(2, this));
        getViewModel().items.e(this, new ItemsObserver<>(this));
    }

    /**
     * Builds the launch intent; the pack id travels as the long extra "packId".
     */
    public static final Intent newIntent(Context context, long packId) {
        j.e(context, "context");
        Intent intent = new Intent(context, ZalriNixActivity.class).putExtra("packId", packId);
        j.d(intent, "Intent(context, UserPack\u2026utExtra(\"packId\", packId)");
        return intent;
    }

    /**
     * Launches with no result expected; if no activity can handle the intent, a long toast with
     * error_general is shown and the exception goes no further.
     */
    public final void startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, R.string.error_general, 1).show();
        }
    }

    /**
     * Uses request code 1, which onActivityResult treats as the add-pack result; when no activity
     * can handle the intent, a long toast with error_failed_to_add_pack is shown.
     */
    public final void startAddPackActivity(Intent intent) {
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, R.string.error_failed_to_add_pack, 1).show();
        }
    }

    /**
     * Each call reads through the holder built around BindingInflater; onCreate calls this
     * repeatedly.
     */
    public final ActivityZalriNixBinding getBinding() {
        return (ActivityZalriNixBinding) this.binding.getValue();
    }

    public final ZalriNixViewModel getViewModel() {
        return (ZalriNixViewModel) this.viewModel.getValue();
    }
}
