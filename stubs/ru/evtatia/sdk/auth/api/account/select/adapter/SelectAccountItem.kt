// Stand-in for the bundled sign-in SDK's account list row (not rebuilt): the account it shows.
package ru.evtatia.sdk.auth.api.account.select.adapter

class SelectAccountItem(val id: String, val name: String)
