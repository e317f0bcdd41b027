<?xml version="1.0" encoding="ISO-8859-1"?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<helpset version="2.0">
  <title>Console help</title>
  <maps>
    <homeID>pf_home</homeID>
    <mapref location="helpsets/pf/map.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>helpsets/pf/toc.xml</data>
  </view>
  <view>
    <name>Index</name>
    <label>Index</label>
    <type>javax.help.IndexView</type>
    <data>helpsets/pf/index.xml</data>
  </view>
  <view>
    <name>MessageIndex</name>
    <label>Message Index</label>
    <type>javax.help.IndexView</type>
    <data>helpsets/pf/pfmsgindex.xml</data>
  </view>
  <view>
    <name>Search</name>
    <label>Search</label>
    <type>javax.help.SearchView</type>
    <data engine="com.sun.java.help.search.DefaultSearchEngine">helpsets/pf/JavaHelpSearch</data>
  </view>
</helpset>
