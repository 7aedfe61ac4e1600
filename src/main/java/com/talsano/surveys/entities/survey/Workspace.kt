package com.talsano.surveys.entities.survey

/** The surveys of the workspace as the last config load brought them. */
class Workspace(val surveys: List<Survey>)
