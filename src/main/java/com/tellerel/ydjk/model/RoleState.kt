/*
 * Immutable pairing of a nullable RoleBean with a boolean flag.
 */
package com.tellerel.ydjk.model

import com.tellerel.ydjk.home.server.entity.RoleBean

class RoleState(val role: RoleBean?, val flag: Boolean)
