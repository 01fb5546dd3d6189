/*
 * Empty FileProvider subclass; all of its behaviour comes from the library class.
 */
package com.quabebex.myofer.helpers;

import androidx.core.content.FileProvider;

public class mFileProvider extends FileProvider{}
