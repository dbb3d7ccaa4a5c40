/*
 * Static helpers that convert between maps and JSON text with Jackson and turn escaped unicode
 * text into characters. The JSON helpers log read and write failures and return an empty string or
 * an empty map.
 */
package com.ixvivia.plugin;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

public class Tools {
    public static String MapToJsonString(HashMap<String, Object> param)
    {
        ObjectMapper obj = new ObjectMapper();

        try {
            return obj.writeValueAsString(param);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static HashMap<String, Object> JsonStringToMap(String json)
    {
        ObjectMapper obj = new ObjectMapper();

        HashMap<String, Object> value = new HashMap<String, Object>();

        try {
            // Malformed JSON leaves the empty map created above as the result.
            value = obj.readValue(json, HashMap.class);

        } catch (IOException e) {

            e.printStackTrace();
        }
        return value;
    }


    public static HashMap<String, String> JsonStringToStringMap(String json)
    {
        ObjectMapper obj = new ObjectMapper();

        HashMap<String, String> value = new HashMap<String, String>();

        try {
            // Jackson keeps each JSON value's own type; the String value type is not checked at
            // runtime.
            value = obj.readValue(json, HashMap.class);

        } catch (IOException e) {

            e.printStackTrace();
        }
        return value;
    }

    public static String unicodeToString(String unicode) {
        StringBuffer sb = new StringBuffer();
        String[] hex = unicode.split("\\\\u");
        for (int i = 1; i < hex.length; i++) {
            int data = Integer.parseInt(hex[i], 16);
            sb.append((char) data);
        }
        return sb.toString();
    }
}
