/*
 * Holds mutable numeric and text fields, numbers defaulting to zero and strings to empty.
 */
package com.td.ispirit2017.model

class Record {
   var level    : Short = 0
   var amount   : Int   = 0
   var index    : Int   = 0
   var total    : Int   = 0
   var pageSize : Int   = 0
   var offset   : Int   = 0

   var title    : String   = ""
   var summary  : String   = ""
   var subject  : String   = ""
   var detail   : String   = ""
}
