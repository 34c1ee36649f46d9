/*
 * Lists, through Hilt's @ComponentTreeDeps, the classes that feed one component tree: aggregated
 * dependency classes, component definition classes and a single root class. The class body is
 * empty; Hilt reads only the annotation when it assembles the tree.
 */
package com.landeza.gifmaker;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

import ti.a0_2;
import ti.b0_2;
import ti.c0_2;
import ti.d0_2;
import ti.h_2;
import ti.i_2;
import ti.o_2;
import ti.p_2;
import ti.q_2;
import ti.r_2;
import ti.s_2;
import ti.t_2;
import ti.u_2;
import ti.v_2;
import ti.w_2;
import ti.x_2;
import ti.y_2;
import ti.z_2;

/**
 * Entries are class literals, so each listed class must exist at compile time, and removing one
 * drops its contributions from the tree.
 */
@ComponentTreeDeps(
  aggregatedDeps = {
    ti.a_2.class,
    ti.b_2.class,
    ti.c_2.class,
    ti.d_2.class,
    ti.e_2.class,
    ti.f_2.class,
    ti.g_2.class,
    h_2.class,
    i_2.class,
    ti.j_2.class,
    ti.k_2.class,
    ti.l_2.class,
    ti.m_2.class,
    ti.n_2.class,
    o_2.class,
    p_2.class,
    q_2.class,
    r_2.class,
    s_2.class,
    t_2.class,
    u_2.class,
    v_2.class,
    w_2.class,
    x_2.class,
    y_2.class,
    z_2.class,
    a0_2.class,
    b0_2.class,
    c0_2.class,
    d0_2.class,
  },
  defineComponentDeps = {
    qi.a_2.class,
    qi.b_2.class,
    qi.c_2.class,
    qi.d_2.class,
    qi.e_2.class,
    qi.f_2.class,
    qi.g_2.class,
    qi.h_2.class,
    qi.i_2.class,
    qi.j_2.class,
    qi.k_2.class,
    qi.l_2.class,
    qi.m_2.class,
    qi.n_2.class,
    qi.o_2.class,
  },
  rootDeps = hi.a_2.class
)
public final class AppComponentDeps {
}
