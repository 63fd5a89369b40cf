/*
 * Error statuses; constructFromValue maps an ordinal index to its constant.
 */
package com.obsatro.iconassets2;

public enum TErrorStatus
{
   EErrorStatusBadParameters,
   EErrorStatusProcessingProblem;

   static public TErrorStatus constructFromValue(int v)
   {
      return values()[v];
   }
}
