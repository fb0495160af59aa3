package com.zalrevia.Research_app;

/**
 * Our Class For The Api  Urls and Constants
 */
public class APIURLs {

    /**
     * Variable For The BASE Url for
     * Api {@link BASE_URL}
     */
    public static final String BASE_URL="http://events.example/mob";

    /**
     * Variable For The Login Url for
     * Api {@link LOGIN}
     */
    public static final String LOGIN="/user/user_login";


    /**
     * Variable For The Social Url for
     * Api {@link SOCIAL_USER}
     */
    public static final String SOCIAL_USER="/user/addUser";

    /**
     * Variable For The get User Data Url for
     * Api {@link GET_USER_DATA}
     */
    public static final String GET_USER_DATA="/user/getUserData";

    /**
     * Variable For The Register Url for
     * Api {@link ADD_USER}
     */
    public static final String ADD_USER="/user/addUser";

    /**
     * Variable For The Get All Events Url for
     * Api {@link GET_ALL_EVENTS}
     */
    public static final String GET_ALL_EVENTS="/event/getAllEvents";

    /**
     * Variable For The Get Category Events Url for
     * Api {@link GET_EVENTS_BY_ID}
     */
    public static final String GET_EVENTS_BY_ID="/event/getCatEvents";


    /**
     * Variable For The Update Url for
     * Api {@link UPDATE_USER}
     */
    public static final String UPDATE_USER="/user/updateUser";

    /**
     * Variable For The Add Like Url for
     * Api {@link ADD_LIKE}
     */
    public static final String ADD_LIKE="/event/userLikeEvent";

    /**
     * Variable For The UnLike Url for
     * Api {@link UNLIKE}
     */
    public static final String UNLIKE="/event/userUnLikeEvent";

    /**
     * Variable For The add Comment Url for
     * Api {@link ADD_Comment}
     */
    public static final String ADD_Comment="/event/addUserComment";

    /**
     * Variable For The get Event Comment Url for
     * Api {@link GET_EVENTـCOMMENTS}
     */
    public static final String GET_EVENTـCOMMENTS="/event/getEventComments";

    /**
     * Variable For The search Url for
     * Api {@link SEARCH}
     */
    public static final String SEARCH="/event/seacrhEvents";

    /**
     * Variable For The Gat Events Which User Like Them  Url for
     * Api {@link GET_USER_EVENTS}
     */
    public static final String GET_USER_EVENTS="/event/getUserEvents";


    /**
     * Variable For Gat Areas  Url for
     * Api {@link GET_AREAS}
     */
    public static final String GET_AREAS="/setup/getAreas";

    /**
     * Variable For Gat Cities  Url for
     * Api {@link GET_CITIES}
     */
    public static final String GET_CITIES="/setup/allcities";

    /**
     * Variable For The Profile Img Url for
     * Api {@link PROFILE_IMAGES_URL}
     */
    public static final String PROFILE_IMAGES_URL="http://events.example/images/profile";

    /**
     * Variable For The Event Image  Url for
     * Api {@link EVENT_IMAGES_URL}
     */
    public static final String EVENT_IMAGES_URL="http://events.example/images/events";

    /**
     * Variable For The Add  Interest  Url for
     * Api {@link ADD_INTEREST}
     */
    public static final String ADD_INTEREST="/event/addUserInterest";

    /**
     * Variable For The Remove Interest  Url for
     * Api {@link REMOVE_INTEREST}
     */
    public static final String REMOVE_INTEREST="/event/deleteUserInterest";

    /**
     * Variable For The get  Interest  Url for
     * Api {@link GET_INTERESTS}
     */
    public static final String GET_INTERESTS="/event/geteventbyInterest";

    /**
     * Variable For The Add Post (event)  Url for
     * Api {@link ADD_EVENT}
     */
    public static final String ADD_EVENT="/event/addEvent";



}
