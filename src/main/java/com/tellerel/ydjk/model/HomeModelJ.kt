/*
 * Empty class without properties or functions, so its instances have no data to read.
 */
package com.tellerel.ydjk.model

class HomeModelJ
