package app.di

object AppModuleHolder {
    /**
     * Built once, when AppModuleHolder is first accessed, from AppModuleDefinition's
     * registrations.
     */
    val appModule: tz.a_2 = hl.a_2.H(AppModuleDefinition)
}
