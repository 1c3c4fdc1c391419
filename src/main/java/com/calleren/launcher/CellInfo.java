package com.calleren.launcher;

public final class CellInfo {}
