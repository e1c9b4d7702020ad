/*
 * Holds the game language code and the collection endpoints. GameSendDataPT posts only to the
 * start, login, enter-game and error endpoints. The level, copy, recharge, power, action, staff
 * and quit endpoints all share one address.
 */
package com.belvenor.mwxf;

public class GlobalParam {
	public static final String GAMELANGUAGE = "CN"; 
	
	public static final String STARTNETWORK = "http://collect.example:3011/collect_init";
	public static final String LOGINNETWORK = "http://collect.example:3011/collect_login_register";
	public static final String ENTERGAMENETWORK = "http://collect.example:3011/collect_enter_game";
	public static final String LVCHANGENETWORK	 = "http://collect.example:3011/push_equipment_info.php";
	
	public static final String COPYCHANGENETWORK = "http://collect.example:3011/push_equipment_info.php";
	
	public static final String RECHANGENETWORK = "http://collect.example:3011/push_equipment_info.php";
	
	public static final String POWERCHANGENETWORK = "http://collect.example:3011/push_equipment_info.php";
	
	public static final String USERACTIONNETWORK = "http://collect.example:3011/push_equipment_info.php";
	
	public static final String SATFFCHANGENETWORK = "http://collect.example:3011/push_equipment_info.php";
	
	public static final String QUITNETWORK = "http://collect.example:3011/push_equipment_info.php";
	
	public static final String ERRORNETWORK = "http://collect.example:3011/collect_error_msg";
}
