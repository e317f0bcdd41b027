// Browser information the sign-on page puts into its hidden fields (WcSignOn.getUserInfo).

function getIpAddress() {
   return "";
}

function getScreenWidth() {
   return screen.width;
}

function getScreenHeight() {
   return screen.height;
}

function getScreenResolution() {
   return screen.width + "x" + screen.height;
}

function getNumAvailableColors() {
   return Math.pow(2, screen.colorDepth);
}

function getUserAgent() {
   return navigator.userAgent;
}

function getUserLanguage() {
   var lang = navigator.language ? navigator.language : navigator.userLanguage;
   return lang ? lang : "en";
}

// the vendor names the console tells apart
function getBrowserVendor() {
   var ua = navigator.userAgent;
   if (ua.indexOf("AOL") >= 0)
      return "America Online/Microsoft Internet Explorer";
   if (ua.indexOf("WebTV") >= 0)
      return "WebTV";
   if (ua.indexOf("Opera") >= 0)
      return "Opera";
   if (ua.indexOf("MSIE") >= 0 || ua.indexOf("Trident") >= 0)
      return "Microsoft Internet Explorer";
   return "Netscape Navigator";
}

function getBrowserVersion() {
   var v = parseFloat(navigator.appVersion);
   return isNaN(v) ? "5.0" : String(v);
}

function getInnerWindowWidth() {
   return window.innerWidth ? window.innerWidth : document.body.clientWidth;
}

function getInnerWindowHeight() {
   return window.innerHeight ? window.innerHeight : document.body.clientHeight;
}
