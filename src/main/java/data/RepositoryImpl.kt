package data

import domain.Repository

/** The Repository app/di7 binds; it holds nothing. */
class RepositoryImpl : Repository
