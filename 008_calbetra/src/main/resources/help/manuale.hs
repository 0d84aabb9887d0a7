<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<helpset version="2.0" xml:lang="it">
  <title>Dichiarazione 2012 - Guida</title>
  <maps>
    <homeID>Introduzione</homeID>
    <mapref location="manuale.jhm"/>
  </maps>
</helpset>
