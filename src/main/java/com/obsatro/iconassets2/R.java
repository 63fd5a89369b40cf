package com.obsatro.iconassets2;

public final class R
{
   private R()
   {
   }
}
