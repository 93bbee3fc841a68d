/*
 * Groups six mutable String fields into one Serializable data class with generated equality and
 * copy.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class BenefitConsultEntity(      var  cardNo :String,      var  consultType :String,      var  doctorId :String,      var  id :String,      var  solutionId :String,      var  subjectCode :String): Serializable {
}
