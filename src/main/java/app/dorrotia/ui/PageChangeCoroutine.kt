/*
 * A private suspend extension that reloads page data by calling loadPageData.
 */
package app.dorrotia.ui

private suspend fun MyUserViewModel.onPageChange() {
    loadPageData()
}
