/*
 * Builds the search screen and passes its two boolean flags to it through the arguments bundle.
 */
package search;

import androidx.core.os.BundleKt;

import app.ui.factory.ScreenFactory;

import kotlin.Pair;

import search2.Screen;

public final class SearchFragmentFactory implements ScreenFactory {
    @Override
    public final Screen createScreen(boolean togglePackSearch, boolean setTabOrder) {
        Screen searchFragment = new Screen();
        // The setTabOrder parameter is stored under the "arg_user_search" key, so the screen reads
        // it by that name.
        searchFragment.setArguments(BundleKt.bundleOf(new Pair("arg_pack_search", togglePackSearch), new Pair("arg_user_search", setTabOrder)));
        return searchFragment;
    }
}
