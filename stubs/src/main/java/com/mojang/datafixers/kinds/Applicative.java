// Stand-in for com.mojang.datafixers.kinds.Applicative.
package com.mojang.datafixers.kinds;

import java.util.*;

import java.util.function.*;


/**
 * Declares only combine, which the real Applicative lacks; that interface builds on point and ap
 * instead.
 */
public interface Applicative<F extends K1, Mu extends K1> {
    <R> App<F, R> combine(List<? extends App<F, ?>> parts, Function<Object[], R> function);
}
