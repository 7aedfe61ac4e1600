package domain

/** The repository app/di7 binds; no caller asks it for anything yet. */
interface Repository
