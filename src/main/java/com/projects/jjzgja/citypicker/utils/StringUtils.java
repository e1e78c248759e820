/*
 * Turns a zone name or an address into a location name by removing its last character.
 */
package com.projects.jjzgja.citypicker.utils;

public class StringUtils
{
    public static String extractLocation(String address,String zoonName)
    {
        String location;
        // If zoonName contains 县 the zone name is trimmed, for example "长兴县" gives "长兴". Otherwise
        // address is trimmed. The chosen string must not be empty.
        if (zoonName.contains("县"))
        {
            location = zoonName.substring(0, zoonName.length() - 1);
        } else
        {
            location = address.substring(0, address.length() - 1);
        }


        return location;
    }
}
