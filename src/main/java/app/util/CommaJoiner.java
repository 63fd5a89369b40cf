/*
 * Joins two strings as "prefix,suffix" with no space; apply takes the suffix first, so apply("b",
 * "a") returns "a,b".
 */
package app.util;

import app.data.BiMapper;

import java.io.Serializable;

public final class CommaJoiner
  implements BiMapper<String, String, String>, Serializable
{
  public static final CommaJoiner INSTANCE = new CommaJoiner();
  
  @Override
  public final String apply(String suffix, String prefix)
  {
    return String.format("%s,%s", new Object[] { prefix, suffix });
  }
}
