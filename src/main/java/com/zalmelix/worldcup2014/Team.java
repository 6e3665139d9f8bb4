/*
 * Declares no fields or methods; nothing here holds team data.
 */
package com.zalmelix.worldcup2014;

public class Team {

}
