/*
 * Names three scopes, all, car and main, which carry no behavior of their own.
 */
package com.elrivel.debugtool.util;

import com.hongyan.QVMProtect;

@QVMProtect
public enum ScopeMode {
    all,
    car,
    main,
}
