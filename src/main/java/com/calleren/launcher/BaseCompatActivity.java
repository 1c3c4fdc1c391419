package com.calleren.launcher;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the launcher's AppCompat screens (help, app choosers, clock styles...).
 */
public class BaseCompatActivity extends AppCompatActivity {
}
