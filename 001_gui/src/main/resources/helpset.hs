<?xml version='1.0' encoding='ISO-8859-1' ?>
<helpset version="2.0">
	<title>Sportello Unico Immigrazione - Guida in linea</title>
	<maps>
		<homeID>intro</homeID>
		<mapref location="help/map.jhm"/>
	</maps>
	<view>
		<name>TOC</name>
		<label>Indice</label>
		<type>javax.help.TOCView</type>
		<data>help/toc.xml</data>
	</view>
</helpset>
