/*
 * Holds fixed server addresses. BASE_URL and the two image URLs include the host, while the other
 * constants are paths that begin with "/" and carry no host. SOCIAL_USER and ADD_USER hold the
 * same path, so both name one endpoint. Each one is a compile-time static final, so a change takes
 * effect only after every class that uses it is rebuilt.
 */
package com.zalrevia.renewableenergy;

public class APIURLs {
	public static final String BASE_URL = "http://eventsapi.example/mob";
	
	/*
	 * Event images URL
	 */
	public static final String EVENT_IMAGES_URL = "http://eventsapi.example/images/events";

	/*
	 * Profile images URL
	 */
	public static final String PROFILE_IMAGES_URL = "http://eventsapi.example/images/profile";

	/*
	 * Get Cities URL
	 */
	public static final String GET_CITIES = "/setup/allcities";
	
	/*
	 * Get Areas URL
	 */
	public static final String GET_AREAS = "/setup/getAreas";

	/*
	 * Login URL
	 */
	public static final String LOGIN = "/user/user_login";

	/*
	 * Register URL
	 */
	public static final String ADD_USER = "/user/addUser";

	/*
	 * Update User URL
	 */
	public static final String UPDATE_USER = "/user/updateUser";

	/*
	 * Social authentication URL
	 */
	public static final String SOCIAL_USER = "/user/addUser";

	/*
	 * Get user info URL
	 */
	public static final String GET_USER_DATA = "/user/getUserData";

	/*
	 * Get user events URL
	 */
	public static final String GET_USER_EVENTS = "/event/getUserEvents";

	public static final String ADD_INTEREST = "/event/addUserInterest";

	public static final String GET_INTERESTS = "/event/geteventbyInterest";
	
	public static final String REMOVE_INTEREST = "/event/deleteUserInterest";
	
	public static final String GET_ALL_EVENTS = "/event/getAllEvents";
	
	public static final String GET_EVENTS_BY_ID = "/event/getCatEvents";
	
	public static final String ADD_LIKE = "/event/userLikeEvent";
	
	public static final String UNLIKE = "/event/userUnLikeEvent";

	public static final String ADD_Comment = "/event/addUserComment";
	
	/**
	 * The character between EVENT and COMMENTS in this name is not an ASCII underscore, so any
	 * reference must use that same character to compile.
	 */
	public static final String GET_EVENTـCOMMENTS = "/event/getEventComments";
	
	public static final String SEARCH = "/event/seacrhEvents";
	
	public static final String ADD_EVENT = "/event/addEvent";
}
