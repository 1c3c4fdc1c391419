package com.calleren.launcher;

/**
 * The type of WorkspaceSnapAction's controller field. Nothing sets or reads that field, so the
 * class has no members.
 */
public final class EditController {
}
