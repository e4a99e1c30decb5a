/*
 * Stand-in for the maker's web page model: what EJSFragment loads and shows.
 */
package com.quaralia.webloader.model;

public class EJSModel {

    public String pageUrl;
    public String pageTitle;
    public boolean showNavigation;
    public String customAPIPath;
}
