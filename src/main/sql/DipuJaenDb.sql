-- Bundled database DipuJaenDb: the build runs
--   sqlite3 target/assets/DipuJaenDb < src/main/sql/DipuJaenDb.sql
-- and packs the file as the asset that DatabaseHelper copies on first open.
-- Tables and columns are the ones DatabaseAdapter and DatabaseHelper use.
PRAGMA user_version = 1;
BEGIN;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES('en_US');
CREATE TABLE users(id INTEGER PRIMARY KEY,name TEXT,email TEXT UNIQUE,uid TEXT,created_at TEXT);

-- Contents, routes and points of interest all have a ficha
CREATE TABLE ficha (id INTEGER PRIMARY KEY, nombre TEXT NOT NULL, descripcion TEXT DEFAULT '',
  observaciones TEXT DEFAULT '', web TEXT DEFAULT 'www.senderos.example/gr247', geolat REAL, geolon REAL,
  domicilio TEXT DEFAULT '', telefonoFijo TEXT DEFAULT '', telefonoMovil TEXT DEFAULT '', email TEXT DEFAULT '');
-- nombre is a drawable name; alt is the kind: '' (content), 'Descripcion', 'Perfil' or 'Ruta'
CREATE TABLE imagen (id INTEGER PRIMARY KEY, nombre TEXT, alt TEXT DEFAULT '', ruta TEXT DEFAULT '',
  descripcion TEXT DEFAULT '', description TEXT DEFAULT '', ficha_id INTEGER);
-- ids are Ruta.ETAPA, Ruta.DERIVACION, Ruta.VARIANTE
CREATE TABLE tiporuta (id INTEGER PRIMARY KEY, descripcion TEXT);
-- MIDE: id = valor (1 to 5)
CREATE TABLE midemedio (id INTEGER PRIMARY KEY, valor INTEGER, descripcion TEXT);
CREATE TABLE mideitinerario (id INTEGER PRIMARY KEY, valor INTEGER, descripcion TEXT);
CREATE TABLE midedesplazamiento (id INTEGER PRIMARY KEY, valor INTEGER, descripcion TEXT);
CREATE TABLE mideesfuerzo (id INTEGER PRIMARY KEY, valor INTEGER, descripcion TEXT);
-- nombre, observaciones, geolat, geolon: written by DatabaseHelper.insertaRuta only
CREATE TABLE ruta (id INTEGER PRIMARY KEY, ficha_id INTEGER, tipoRuta_id INTEGER, orden INTEGER,
  tiempoEstimado TEXT, desnivel TEXT, distancia REAL, geolatIni REAL, geolonIni REAL, geolatFin REAL,
  geolonFin REAL, track TEXT, mideMedio_id INTEGER, mideItinerario_id INTEGER,
  mideDesplazamiento_id INTEGER, mideEsfuerzo_id INTEGER,
  nombre TEXT, observaciones TEXT, geolat REAL, geolon REAL);
CREATE TABLE tramo (id INTEGER PRIMARY KEY, ruta_id INTEGER, orden INTEGER, nombre TEXT, km TEXT,
  descripcion TEXT, description TEXT, geolat REAL, geolon REAL);
CREATE TABLE alojamientotipologia (id INTEGER PRIMARY KEY, nombre TEXT);
CREATE TABLE alojamiento (ficha_id INTEGER, alojamientoTipologia_id INTEGER);
CREATE TABLE restauraciontipologia (id INTEGER PRIMARY KEY, nombre TEXT);
CREATE TABLE restauracion (ficha_id INTEGER, restauracionTipologia_id INTEGER);
CREATE TABLE poirutatipologia (id INTEGER PRIMARY KEY, nombre TEXT);
CREATE TABLE poiRuta (ficha_id INTEGER, poiRutaTipologia_id INTEGER);
-- tipo = tiporuta.descripcion, orden = ruta.orden - 1
CREATE TABLE descargas (tipo TEXT, orden INTEGER, descripcion TEXT);
CREATE TABLE notificaciones (id INTEGER PRIMARY KEY, fecha TEXT, titulo TEXT, descripcion TEXT);
-- ids follow the order of the tracker's spinner
CREATE TABLE tipoactividad (id INTEGER PRIMARY KEY, actividad TEXT);
CREATE TABLE ruta_realizada (id INTEGER PRIMARY KEY, uid TEXT, fecha TEXT, titulo TEXT, localidad TEXT,
  descripcion TEXT, id_tipoactividad INTEGER);
CREATE TABLE posiciones (id_ruta_realizada INTEGER, fecha TEXT, latitude REAL, longitude REAL,
  altitude REAL, bearing REAL, speed REAL);

INSERT INTO tiporuta VALUES (0,'Etapa'),(1,'Derivación'),(2,'Variante');
INSERT INTO midemedio VALUES (1,1,'El medio no está exento de riesgos'),(2,2,'Hay más de un factor de riesgo'),
 (3,3,'Hay varios factores de riesgo'),(4,4,'Hay bastantes factores de riesgo'),(5,5,'Hay muchos factores de riesgo');
INSERT INTO mideitinerario VALUES (1,1,'Caminos y cruces bien definidos'),(2,2,'Sendas o señalización que indica la continuidad'),
 (3,3,'Exige identificar accidentes geográficos y puntos cardinales'),(4,4,'Exige navegación fuera de traza'),
 (5,5,'La navegación es interrumpida por obstáculos que hay que bordear');
INSERT INTO midedesplazamiento VALUES (1,1,'Marcha por superficie lisa'),(2,2,'Marcha por caminos de herradura'),
 (3,3,'Marcha por sendas escalonadas o terrenos irregulares'),(4,4,'Hay que usar las manos o saltar para mantener el equilibrio'),
 (5,5,'Hay que usar las manos para avanzar');
INSERT INTO mideesfuerzo VALUES (1,1,'Hasta 1 h de marcha efectiva'),(2,2,'De 1 a 3 h de marcha efectiva'),
 (3,3,'De 3 a 6 h de marcha efectiva'),(4,4,'De 6 a 10 h de marcha efectiva'),(5,5,'Más de 10 h de marcha efectiva');
INSERT INTO tipoactividad VALUES (0,'Senderismo'),(1,'Carrera por montaña'),(2,'Bicicleta de montaña'),(3,'Paseo a caballo');

-- Content pages (ContenidoActivity looks them up by nombre, ignoring case)
INSERT INTO ficha (id,nombre,descripcion,observaciones) VALUES
 (1,'El sendero','<p>El GR 247 Bosques del Sur es un sendero circular de gran recorrido por el Parque Natural de las Sierras de Cazorla, Segura y Las Villas: 21 etapas, 6 variantes y 11 derivaciones, marcadas en blanco y rojo.</p>','<p>Cada etapa termina en un pueblo, una aldea o un refugio, así que se puede recorrer completo en unas tres semanas o por tramos sueltos.</p>'),
 (2,'Disfruta el sendero','<p>Consejos para preparar el viaje: cuándo ir, dónde dormir, dónde encontrar agua y comida, cómo seguir las marcas y cómo caminar seguro.</p>','<p>Planifica cada etapa con su ficha MIDE y deja dicho tu recorrido.</p>'),
 (3,'Cuando recorrerlo','<p>Primavera y otoño son las mejores épocas. En verano conviene salir temprano; en invierno la nieve puede cubrir las zonas altas.</p>',''),
 (4,'Donde pernoctar','<p>Los finales de etapa tienen hoteles, casas rurales, albergues, campings o refugios. Consulta el Directorio de Servicios.</p>',''),
 (5,'Agua y comida','<p>Hay fuentes a lo largo del sendero, pero en verano algunas se secan. Lleva al menos dos litros de agua y comida para toda la etapa.</p>',''),
 (6,'La señalización y la guía','<p>Marcas blancas y rojas, postes direccionales en los cruces y paneles al inicio de cada etapa.</p>',''),
 (7,'Ante todo, seguridad','<p>Consulta la previsión del tiempo, no camines solo y avisa de tu ruta. En caso de emergencia llama al 112.</p>','<p>Lleva teléfono cargado, botiquín, ropa de abrigo y linterna aunque la etapa sea corta.</p>'),
 (8,'Accesibilidad para personas con movilidad reducida','<p>Algunos tramos junto a los pueblos y las áreas recreativas son llanos y accesibles con ayuda.</p>',''),
 (9,'Paisajes','<p>Sierras calizas, cerradas, bosques de pino laricio y valles con aldeas: los paisajes del sendero.</p>','<p>Cada etapa cruza varios de estos paisajes; las derivaciones llevan a sus rincones más vistosos.</p>'),
 (10,'Arquitecturas naturales','<p>Cerradas, cañones, tobas y cascadas que el agua ha labrado en la roca caliza.</p>',''),
 (11,'El paisaje vegetal','<p>Pinares de pino laricio, carrasco y negral, encinares, quejigares y bosques de ribera.</p>',''),
 (12,'La huella humana','<p>Cortijos, aldeas, castillos, molinos y las vías por las que los gabarreros bajaban la madera.</p>',''),
 (13,'Sistema MIDE','<p>El MIDE (Método de Información De Excursiones) valora cada recorrido de 1 a 5 en cuatro aspectos.</p>','<p>Medio: riesgos del entorno. Itinerario: dificultad para orientarse. Desplazamiento: dificultad del terreno. Esfuerzo: tiempo de marcha efectiva.</p>'),
 (14,'El parque natural','<p>Con más de 209.000 hectáreas es el mayor espacio protegido de España y Reserva de la Biosfera desde 1983.</p>','<p>Ocupa el nordeste de la provincia de Jaén y reúne las sierras de Cazorla, Segura, Las Villas, El Pozo y Castril.</p>'),
 (15,'Lo mejor del parque','<p>Los nacimientos del Guadalquivir y del Segura, el embalse del Tranco, la Cerrada del Utrero y el río Borosa.</p>',''),
 (16,'El agua','<p>En estas sierras nacen el Guadalquivir y el Segura; el agua forma cascadas, lagunas y embalses.</p>',''),
 (17,'Geología','<p>Calizas y dolomías plegadas en largas sierras paralelas, con relieves kársticos, simas y cuevas.</p>','<p>El agua de lluvia disuelve la roca y forma lapiaces, dolinas y grandes manantiales.</p>'),
 (18,'Una flora única','<p>Más de 2.000 especies de plantas, algunas exclusivas de estas sierras como la violeta de Cazorla.</p>','<p>Los roquedos y las cumbres guardan la mayor parte de los endemismos.</p>'),
 (19,'Paraíso de las setas del sur','<p>En otoño los pinares y encinares se llenan de níscalos, boletos y otras setas.</p>',''),
 (20,'Fauna abundante y original','<p>Ciervos, gamos, muflones, cabra montés, jabalíes y aves como el buitre leonado y el quebrantahuesos.</p>','');
INSERT INTO imagen (id,nombre,ficha_id) VALUES
(1,'img_contenido',1),(2,'img_contenido',2),(3,'img_contenido',3),(4,'img_contenido',4),(5,'img_contenido',5),(6,'img_contenido',6),(7,'img_contenido',7),
(8,'img_contenido',8),(9,'img_paisaje',9),(10,'img_paisaje',10),(11,'img_paisaje',11),(12,'img_paisaje',12),(13,'img_contenido',13),(14,'img_contenido',14),
(15,'img_contenido',15),(16,'img_contenido',16),(17,'img_contenido',17),(18,'img_contenido',18),(19,'img_contenido',19),(20,'img_contenido',20);

-- Routes: stages 1-21 (ids 1-21), variants (ids 22-27), derivations (ids 28-38); ficha id = 100 + ruta id
INSERT INTO ficha (id,nombre,descripcion,observaciones) VALUES
 (101,'Etapa 1: Tíscar - Quesada','De Tíscar a Quesada, 13.0 km por pistas forestales y sendas del parque natural.','<h2>Etapa 1</h2><p>Salida: Tíscar. Llegada: Quesada. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (102,'Etapa 2: Quesada - Cazorla','De Quesada a Cazorla, 11.7 km por pistas forestales y sendas del parque natural.','<h2>Etapa 2</h2><p>Salida: Quesada. Llegada: Cazorla. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (103,'Etapa 3: Cazorla - Vadillo','De Cazorla a Vadillo, 6.1 km por pistas forestales y sendas del parque natural.','<h2>Etapa 3</h2><p>Salida: Cazorla. Llegada: Vadillo. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (104,'Etapa 4: Vadillo - Arroyo Frío','De Vadillo a Arroyo Frío, 5.9 km por pistas forestales y sendas del parque natural.','<h2>Etapa 4</h2><p>Salida: Vadillo. Llegada: Arroyo Frío. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (105,'Etapa 5: Arroyo Frío - Coto Ríos','De Arroyo Frío a Coto Ríos, 15.3 km por pistas forestales y sendas del parque natural.','<h2>Etapa 5</h2><p>Salida: Arroyo Frío. Llegada: Coto Ríos. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (106,'Etapa 6: Coto Ríos - El Tranco','De Coto Ríos a El Tranco, 16.8 km por pistas forestales y sendas del parque natural.','<h2>Etapa 6</h2><p>Salida: Coto Ríos. Llegada: El Tranco. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (107,'Etapa 7: El Tranco - Hornos','De El Tranco a Hornos, 11.9 km por pistas forestales y sendas del parque natural.','<h2>Etapa 7</h2><p>Salida: El Tranco. Llegada: Hornos. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (108,'Etapa 8: Hornos - Segura de la Sierra','De Hornos a Segura de la Sierra, 13.3 km por pistas forestales y sendas del parque natural.','<h2>Etapa 8</h2><p>Salida: Hornos. Llegada: Segura de la Sierra. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (109,'Etapa 9: Segura de la Sierra - Siles','De Segura de la Sierra a Siles, 15.1 km por pistas forestales y sendas del parque natural.','<h2>Etapa 9</h2><p>Salida: Segura de la Sierra. Llegada: Siles. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (110,'Etapa 10: Siles - Río Madera','De Siles a Río Madera, 10.6 km por pistas forestales y sendas del parque natural.','<h2>Etapa 10</h2><p>Salida: Siles. Llegada: Río Madera. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (111,'Etapa 11: Río Madera - Santiago de la Espada','De Río Madera a Santiago de la Espada, 30.7 km por pistas forestales y sendas del parque natural.','<h2>Etapa 11</h2><p>Salida: Río Madera. Llegada: Santiago de la Espada. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (112,'Etapa 12: Santiago de la Espada - Pontones','De Santiago de la Espada a Pontones, 11.7 km por pistas forestales y sendas del parque natural.','<h2>Etapa 12</h2><p>Salida: Santiago de la Espada. Llegada: Pontones. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (113,'Etapa 13: Pontones - Fuente Segura','De Pontones a Fuente Segura, 11.7 km por pistas forestales y sendas del parque natural.','<h2>Etapa 13</h2><p>Salida: Pontones. Llegada: Fuente Segura. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (114,'Etapa 14: Fuente Segura - Don Domingo','De Fuente Segura a Don Domingo, 11.9 km por pistas forestales y sendas del parque natural.','<h2>Etapa 14</h2><p>Salida: Fuente Segura. Llegada: Don Domingo. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (115,'Etapa 15: Don Domingo - Nava de San Pedro','De Don Domingo a Nava de San Pedro, 10.8 km por pistas forestales y sendas del parque natural.','<h2>Etapa 15</h2><p>Salida: Don Domingo. Llegada: Nava de San Pedro. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (116,'Etapa 16: Nava de San Pedro - Cañada de las Fuentes','De Nava de San Pedro a Cañada de las Fuentes, 14.7 km por pistas forestales y sendas del parque natural.','<h2>Etapa 16</h2><p>Salida: Nava de San Pedro. Llegada: Cañada de las Fuentes. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (117,'Etapa 17: Cañada de las Fuentes - Pozo Alcón','De Cañada de las Fuentes a Pozo Alcón, 20.8 km por pistas forestales y sendas del parque natural.','<h2>Etapa 17</h2><p>Salida: Cañada de las Fuentes. Llegada: Pozo Alcón. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (118,'Etapa 18: Pozo Alcón - Hinojares','De Pozo Alcón a Hinojares, 7.7 km por pistas forestales y sendas del parque natural.','<h2>Etapa 18</h2><p>Salida: Pozo Alcón. Llegada: Hinojares. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (119,'Etapa 19: Hinojares - Huesa','De Hinojares a Huesa, 10.0 km por pistas forestales y sendas del parque natural.','<h2>Etapa 19</h2><p>Salida: Hinojares. Llegada: Huesa. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (120,'Etapa 20: Huesa - Belerda','De Huesa a Belerda, 4.1 km por pistas forestales y sendas del parque natural.','<h2>Etapa 20</h2><p>Salida: Huesa. Llegada: Belerda. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (121,'Etapa 21: Belerda - Tíscar','De Belerda a Tíscar, 2.6 km por pistas forestales y sendas del parque natural.','<h2>Etapa 21</h2><p>Salida: Belerda. Llegada: Tíscar. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (122,'Variante 1: Coto Ríos - Mogón','De Coto Ríos a Mogón, 20.9 km por pistas forestales y sendas del parque natural.','<h2>Variante 1</h2><p>Salida: Coto Ríos. Llegada: Mogón. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (123,'Variante 2: Mogón - Villanueva del Arzobispo','De Mogón a Villanueva del Arzobispo, 13.3 km por pistas forestales y sendas del parque natural.','<h2>Variante 2</h2><p>Salida: Mogón. Llegada: Villanueva del Arzobispo. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (124,'Variante 3: Orcera - Benatae','De Orcera a Benatae, 5.4 km por pistas forestales y sendas del parque natural.','<h2>Variante 3</h2><p>Salida: Orcera. Llegada: Benatae. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (125,'Variante 4: Benatae - Génave','De Benatae a Génave, 13.9 km por pistas forestales y sendas del parque natural.','<h2>Variante 4</h2><p>Salida: Benatae. Llegada: Génave. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (126,'Variante 5: Burunchel - La Iruela','De Burunchel a La Iruela, 5.0 km por pistas forestales y sendas del parque natural.','<h2>Variante 5</h2><p>Salida: Burunchel. Llegada: La Iruela. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (127,'Variante 6: La Iruela - Chilluévar','De La Iruela a Chilluévar, 10.5 km por pistas forestales y sendas del parque natural.','<h2>Variante 6</h2><p>Salida: La Iruela. Llegada: Chilluévar. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (128,'Derivación 1: Vadillo - Cerrada del Utrero','De Vadillo a Cerrada del Utrero, 3.2 km por pistas forestales y sendas del parque natural.','<h2>Derivación 1</h2><p>Salida: Vadillo. Llegada: Cerrada del Utrero. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (129,'Derivación 2: Arroyo Frío - Puente de las Herrerías','De Arroyo Frío a Puente de las Herrerías, 4.4 km por pistas forestales y sendas del parque natural.','<h2>Derivación 2</h2><p>Salida: Arroyo Frío. Llegada: Puente de las Herrerías. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (130,'Derivación 3: Coto Ríos - Cascada de Linarejos','De Coto Ríos a Cascada de Linarejos, 4.0 km por pistas forestales y sendas del parque natural.','<h2>Derivación 3</h2><p>Salida: Coto Ríos. Llegada: Cascada de Linarejos. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (131,'Derivación 4: El Tranco - Mirador Rodríguez de la Fuente','De El Tranco a Mirador Rodríguez de la Fuente, 3.9 km por pistas forestales y sendas del parque natural.','<h2>Derivación 4</h2><p>Salida: El Tranco. Llegada: Mirador Rodríguez de la Fuente. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (132,'Derivación 5: Hornos - El Yelmo','De Hornos a El Yelmo, 7.8 km por pistas forestales y sendas del parque natural.','<h2>Derivación 5</h2><p>Salida: Hornos. Llegada: El Yelmo. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (133,'Derivación 6: Siles - Las Acebeas','De Siles a Las Acebeas, 6.2 km por pistas forestales y sendas del parque natural.','<h2>Derivación 6</h2><p>Salida: Siles. Llegada: Las Acebeas. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (134,'Derivación 7: Río Madera - Nacimiento del río Madera','De Río Madera a Nacimiento del río Madera, 4.3 km por pistas forestales y sendas del parque natural.','<h2>Derivación 7</h2><p>Salida: Río Madera. Llegada: Nacimiento del río Madera. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (135,'Derivación 8: Santiago de la Espada - Poyotello','De Santiago de la Espada a Poyotello, 5.1 km por pistas forestales y sendas del parque natural.','<h2>Derivación 8</h2><p>Salida: Santiago de la Espada. Llegada: Poyotello. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (136,'Derivación 9: Pontones - Nacimiento del Segura','De Pontones a Nacimiento del Segura, 5.8 km por pistas forestales y sendas del parque natural.','<h2>Derivación 9</h2><p>Salida: Pontones. Llegada: Nacimiento del Segura. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (137,'Derivación 10: Cañada de las Fuentes - Nacimiento del Guadalquivir','De Cañada de las Fuentes a Nacimiento del Guadalquivir, 3.1 km por pistas forestales y sendas del parque natural.','<h2>Derivación 10</h2><p>Salida: Cañada de las Fuentes. Llegada: Nacimiento del Guadalquivir. Lleva agua suficiente y consulta el tiempo antes de salir.</p>'),
 (138,'Derivación 11: Quesada - Cueva del Agua','De Quesada a Cueva del Agua, 5.0 km por pistas forestales y sendas del parque natural.','<h2>Derivación 11</h2><p>Salida: Quesada. Llegada: Cueva del Agua. Lleva agua suficiente y consulta el tiempo antes de salir.</p>');
-- ruta: id, ficha, tipo, orden, tiempo, desnivel, km, start lat/lon, end lat/lon, track, MIDE medio/itinerario/desplazamiento/esfuerzo
INSERT INTO ruta (id,ficha_id,tipoRuta_id,orden,tiempoEstimado,desnivel,distancia,geolatIni,geolonIni,geolatFin,geolonFin,track,mideMedio_id,mideItinerario_id,mideDesplazamiento_id,mideEsfuerzo_id) VALUES
 (1,101,0,1,'5 h 15 min','870 m',13.0,37.762,-3.013,37.845,-3.068,'tr1.kml',1,2,2,3),
 (2,102,0,2,'4 h 00 min','500 m',11.7,37.845,-3.068,37.911,-3.003,'tr2.kml',1,1,2,2),
 (3,103,0,3,'2 h 30 min','430 m',6.1,37.911,-3.003,37.917,-2.949,'tr3.kml',2,2,2,2),
 (4,104,0,4,'2 h 15 min','350 m',5.9,37.917,-2.949,37.952,-2.922,'tr4.kml',1,1,3,2),
 (5,105,0,5,'5 h 15 min','640 m',15.3,37.952,-2.922,38.044,-2.847,'tr5.kml',1,2,2,3),
 (6,106,0,6,'5 h 15 min','440 m',16.8,38.044,-2.847,38.158,-2.797,'tr6.kml',2,1,2,3),
 (7,107,0,7,'4 h 15 min','540 m',11.9,38.158,-2.797,38.218,-2.72,'tr7.kml',1,2,2,2),
 (8,108,0,8,'4 h 45 min','610 m',13.3,38.218,-2.72,38.297,-2.653,'tr8.kml',1,1,3,3),
 (9,109,0,9,'5 h 15 min','670 m',15.1,38.297,-2.653,38.389,-2.581,'tr9.kml',2,2,2,3),
 (10,110,0,10,'4 h 15 min','660 m',10.6,38.389,-2.581,38.33,-2.52,'tr10.kml',1,1,2,2),
 (11,111,0,11,'9 h 30 min','760 m',30.7,38.33,-2.52,38.111,-2.552,'tr11.kml',1,2,2,4),
 (12,112,0,12,'3 h 45 min','380 m',11.7,38.111,-2.552,38.118,-2.658,'tr12.kml',2,1,3,2),
 (13,113,0,13,'3 h 45 min','410 m',11.7,38.118,-2.658,38.035,-2.64,'tr13.kml',1,2,2,2),
 (14,114,0,14,'4 h 00 min','460 m',11.9,38.035,-2.64,37.96,-2.69,'tr14.kml',1,1,2,2),
 (15,115,0,15,'3 h 30 min','360 m',10.8,37.96,-2.69,37.93,-2.78,'tr15.kml',2,2,2,2),
 (16,116,0,16,'4 h 30 min','420 m',14.7,37.93,-2.78,37.84,-2.85,'tr16.kml',1,1,3,3),
 (17,117,0,17,'7 h 15 min','910 m',20.8,37.84,-2.85,37.705,-2.93,'tr17.kml',1,2,2,3),
 (18,118,0,18,'3 h 00 min','450 m',7.7,37.705,-2.93,37.717,-2.998,'tr18.kml',2,1,2,2),
 (19,119,0,19,'3 h 15 min','370 m',10.0,37.717,-2.998,37.767,-3.063,'tr19.kml',1,2,2,2),
 (20,120,0,20,'2 h 00 min','420 m',4.1,37.767,-3.063,37.775,-3.03,'tr20.kml',1,1,3,2),
 (21,121,0,21,'1 h 45 min','480 m',2.6,37.775,-3.03,37.762,-3.013,'tr21.kml',2,2,2,2),
 (22,122,2,1,'6 h 45 min','610 m',20.9,38.044,-2.847,38.076,-3.033,'vt1.kml',1,1,2,3),
 (23,123,2,2,'4 h 30 min','550 m',13.3,38.076,-3.033,38.169,-3.008,'vt2.kml',1,2,2,3),
 (24,124,2,3,'2 h 15 min','440 m',5.4,38.318,-2.663,38.355,-2.652,'vt3.kml',2,1,3,2),
 (25,125,2,4,'4 h 30 min','460 m',13.9,38.355,-2.652,38.432,-2.733,'vt4.kml',1,2,2,3),
 (26,126,2,5,'2 h 00 min','370 m',5.0,37.946,-2.961,37.921,-2.991,'vt5.kml',1,1,2,2),
 (27,127,2,6,'4 h 00 min','600 m',10.5,37.921,-2.991,37.99,-3.03,'vt6.kml',2,2,2,2),
 (28,128,1,1,'2 h 00 min','500 m',3.2,37.917,-2.949,37.927,-2.927,'dv1.kml',1,1,3,2),
 (29,129,1,2,'2 h 15 min','520 m',4.4,37.952,-2.922,37.922,-2.912,'dv2.kml',1,2,2,2),
 (30,130,1,3,'2 h 15 min','510 m',4.0,38.044,-2.847,38.056,-2.817,'dv3.kml',2,1,2,2),
 (31,131,1,4,'2 h 15 min','510 m',3.9,38.158,-2.797,38.178,-2.822,'dv4.kml',1,2,2,2),
 (32,132,1,5,'3 h 15 min','560 m',7.8,38.218,-2.72,38.263,-2.68,'dv5.kml',1,1,3,2),
 (33,133,1,6,'2 h 45 min','540 m',6.2,38.389,-2.581,38.419,-2.541,'dv6.kml',2,2,2,2),
 (34,134,1,7,'2 h 15 min','520 m',4.3,38.33,-2.52,38.31,-2.49,'dv7.kml',1,1,2,2),
 (35,135,1,8,'2 h 30 min','530 m',5.1,38.111,-2.552,38.076,-2.562,'dv8.kml',1,2,2,2),
 (36,136,1,9,'2 h 45 min','530 m',5.8,38.118,-2.658,38.078,-2.668,'dv9.kml',2,1,3,2),
 (37,137,1,10,'2 h 00 min','500 m',3.1,37.84,-2.85,37.828,-2.87,'dv10.kml',1,2,2,2),
 (38,138,1,11,'2 h 30 min','530 m',5.0,37.845,-3.068,37.815,-3.043,'dv11.kml',1,1,2,2);
INSERT INTO imagen (id,nombre,alt,ficha_id) VALUES
(102,'img_ruta','Descripcion',101),(103,'img_perfil','Perfil',101),(104,'img_ruta','Descripcion',102),(105,'img_perfil','Perfil',102),
(106,'img_ruta','Descripcion',103),(107,'img_perfil','Perfil',103),(108,'img_ruta','Descripcion',104),(109,'img_perfil','Perfil',104),
(110,'img_ruta','Descripcion',105),(111,'img_perfil','Perfil',105),(112,'img_ruta','Descripcion',106),(113,'img_perfil','Perfil',106),
(114,'img_ruta','Descripcion',107),(115,'img_perfil','Perfil',107),(116,'img_ruta','Descripcion',108),(117,'img_perfil','Perfil',108),
(118,'img_ruta','Descripcion',109),(119,'img_perfil','Perfil',109),(120,'img_ruta','Descripcion',110),(121,'img_perfil','Perfil',110),
(122,'img_ruta','Descripcion',111),(123,'img_perfil','Perfil',111),(124,'img_ruta','Descripcion',112),(125,'img_perfil','Perfil',112),
(126,'img_ruta','Descripcion',113),(127,'img_perfil','Perfil',113),(128,'img_ruta','Descripcion',114),(129,'img_perfil','Perfil',114),
(130,'img_ruta','Descripcion',115),(131,'img_perfil','Perfil',115),(132,'img_ruta','Descripcion',116),(133,'img_perfil','Perfil',116),
(134,'img_ruta','Descripcion',117),(135,'img_perfil','Perfil',117),(136,'img_ruta','Descripcion',118),(137,'img_perfil','Perfil',118),
(138,'img_ruta','Descripcion',119),(139,'img_perfil','Perfil',119),(140,'img_ruta','Descripcion',120),(141,'img_perfil','Perfil',120),
(142,'img_ruta','Descripcion',121),(143,'img_perfil','Perfil',121),(144,'img_ruta','Descripcion',122),(145,'img_perfil','Perfil',122),
(146,'img_ruta','Descripcion',123),(147,'img_perfil','Perfil',123),(148,'img_ruta','Descripcion',124),(149,'img_perfil','Perfil',124),
(150,'img_ruta','Descripcion',125),(151,'img_perfil','Perfil',125),(152,'img_ruta','Descripcion',126),(153,'img_perfil','Perfil',126),
(154,'img_ruta','Descripcion',127),(155,'img_perfil','Perfil',127),(156,'img_ruta','Descripcion',128),(157,'img_perfil','Perfil',128),
(158,'img_ruta','Descripcion',129),(159,'img_perfil','Perfil',129),(160,'img_ruta','Descripcion',130),(161,'img_perfil','Perfil',130),
(162,'img_ruta','Descripcion',131),(163,'img_perfil','Perfil',131),(164,'img_ruta','Descripcion',132),(165,'img_perfil','Perfil',132),
(166,'img_ruta','Descripcion',133),(167,'img_perfil','Perfil',133),(168,'img_ruta','Descripcion',134),(169,'img_perfil','Perfil',134),
(170,'img_ruta','Descripcion',135),(171,'img_perfil','Perfil',135),(172,'img_ruta','Descripcion',136),(173,'img_perfil','Perfil',136),
(174,'img_ruta','Descripcion',137),(175,'img_perfil','Perfil',137),(176,'img_ruta','Descripcion',138),(177,'img_perfil','Perfil',138);
INSERT INTO tramo (id,ruta_id,orden,nombre,km,descripcion,description,geolat,geolon) VALUES
 (1,1,1,'Tíscar','0.0','Salida de Tíscar','Start at Tíscar',37.762,-3.013),(2,1,2,'Medio camino','6.5','Mitad del recorrido','Halfway',37.8075,-3.0445),(3,1,3,'Quesada','13.0','Llegada a Quesada','Arrival at Quesada',37.845,-3.068),
 (4,2,1,'Quesada','0.0','Salida de Quesada','Start at Quesada',37.845,-3.068),(5,2,2,'Medio camino','5.8','Mitad del recorrido','Halfway',37.874,-3.0315),(6,2,3,'Cazorla','11.7','Llegada a Cazorla','Arrival at Cazorla',37.911,-3.003),
 (7,3,1,'Cazorla','0.0','Salida de Cazorla','Start at Cazorla',37.911,-3.003),(8,3,2,'Medio camino','3.0','Mitad del recorrido','Halfway',37.918,-2.98),(9,3,3,'Vadillo','6.1','Llegada a Vadillo','Arrival at Vadillo',37.917,-2.949),
 (10,4,1,'Vadillo','0.0','Salida de Vadillo','Start at Vadillo',37.917,-2.949),(11,4,2,'Medio camino','3.0','Mitad del recorrido','Halfway',37.9305,-2.9315),(12,4,3,'Arroyo Frío','5.9','Llegada a Arroyo Frío','Arrival at Arroyo Frío',37.952,-2.922),
 (13,5,1,'Arroyo Frío','0.0','Salida de Arroyo Frío','Start at Arroyo Frío',37.952,-2.922),(14,5,2,'Medio camino','7.7','Mitad del recorrido','Halfway',38.002,-2.8885),(15,5,3,'Coto Ríos','15.3','Llegada a Coto Ríos','Arrival at Coto Ríos',38.044,-2.847),
 (16,6,1,'Coto Ríos','0.0','Salida de Coto Ríos','Start at Coto Ríos',38.044,-2.847),(17,6,2,'Medio camino','8.4','Mitad del recorrido','Halfway',38.097,-2.818),(18,6,3,'El Tranco','16.8','Llegada a El Tranco','Arrival at El Tranco',38.158,-2.797),
 (19,7,1,'El Tranco','0.0','Salida de El Tranco','Start at El Tranco',38.158,-2.797),(20,7,2,'Medio camino','6.0','Mitad del recorrido','Halfway',38.192,-2.7625),(21,7,3,'Hornos','11.9','Llegada a Hornos','Arrival at Hornos',38.218,-2.72),
 (22,8,1,'Hornos','0.0','Salida de Hornos','Start at Hornos',38.218,-2.72),(23,8,2,'Medio camino','6.7','Mitad del recorrido','Halfway',38.2535,-2.6825),(24,8,3,'Segura de la Sierra','13.3','Llegada a Segura de la Sierra','Arrival at Segura de la Sierra',38.297,-2.653),
 (25,9,1,'Segura de la Sierra','0.0','Salida de Segura de la Sierra','Start at Segura de la Sierra',38.297,-2.653),(26,9,2,'Medio camino','7.5','Mitad del recorrido','Halfway',38.347,-2.621),(27,9,3,'Siles','15.1','Llegada a Siles','Arrival at Siles',38.389,-2.581),
 (28,10,1,'Siles','0.0','Salida de Siles','Start at Siles',38.389,-2.581),(29,10,2,'Medio camino','5.3','Mitad del recorrido','Halfway',38.3555,-2.5465),(30,10,3,'Río Madera','10.6','Llegada a Río Madera','Arrival at Río Madera',38.33,-2.52),
 (31,11,1,'Río Madera','0.0','Salida de Río Madera','Start at Río Madera',38.33,-2.52),(32,11,2,'Medio camino','15.3','Mitad del recorrido','Halfway',38.2245,-2.54),(33,11,3,'Santiago de la Espada','30.7','Llegada a Santiago de la Espada','Arrival at Santiago de la Espada',38.111,-2.552),
 (34,12,1,'Santiago de la Espada','0.0','Salida de Santiago de la Espada','Start at Santiago de la Espada',38.111,-2.552),(35,12,2,'Medio camino','5.8','Mitad del recorrido','Halfway',38.1105,-2.601),(36,12,3,'Pontones','11.7','Llegada a Pontones','Arrival at Pontones',38.118,-2.658),
 (37,13,1,'Pontones','0.0','Salida de Pontones','Start at Pontones',38.118,-2.658),(38,13,2,'Medio camino','5.8','Mitad del recorrido','Halfway',38.0805,-2.653),(39,13,3,'Fuente Segura','11.7','Llegada a Fuente Segura','Arrival at Fuente Segura',38.035,-2.64),
 (40,14,1,'Fuente Segura','0.0','Salida de Fuente Segura','Start at Fuente Segura',38.035,-2.64),(41,14,2,'Medio camino','6.0','Mitad del recorrido','Halfway',37.9935,-2.661),(42,14,3,'Don Domingo','11.9','Llegada a Don Domingo','Arrival at Don Domingo',37.96,-2.69),
 (43,15,1,'Don Domingo','0.0','Salida de Don Domingo','Start at Don Domingo',37.96,-2.69),(44,15,2,'Medio camino','5.4','Mitad del recorrido','Halfway',37.949,-2.739),(45,15,3,'Nava de San Pedro','10.8','Llegada a Nava de San Pedro','Arrival at Nava de San Pedro',37.93,-2.78),
 (46,16,1,'Nava de San Pedro','0.0','Salida de Nava de San Pedro','Start at Nava de San Pedro',37.93,-2.78),(47,16,2,'Medio camino','7.3','Mitad del recorrido','Halfway',37.881,-2.811),(48,16,3,'Cañada de las Fuentes','14.7','Llegada a Cañada de las Fuentes','Arrival at Cañada de las Fuentes',37.84,-2.85),
 (49,17,1,'Cañada de las Fuentes','0.0','Salida de Cañada de las Fuentes','Start at Cañada de las Fuentes',37.84,-2.85),(50,17,2,'Medio camino','10.4','Mitad del recorrido','Halfway',37.7765,-2.894),(51,17,3,'Pozo Alcón','20.8','Llegada a Pozo Alcón','Arrival at Pozo Alcón',37.705,-2.93),
 (52,18,1,'Pozo Alcón','0.0','Salida de Pozo Alcón','Start at Pozo Alcón',37.705,-2.93),(53,18,2,'Medio camino','3.9','Mitad del recorrido','Halfway',37.707,-2.96),(54,18,3,'Hinojares','7.7','Llegada a Hinojares','Arrival at Hinojares',37.717,-2.998),
 (55,19,1,'Hinojares','0.0','Salida de Hinojares','Start at Hinojares',37.717,-2.998),(56,19,2,'Medio camino','5.0','Mitad del recorrido','Halfway',37.746,-3.0345),(57,19,3,'Huesa','10.0','Llegada a Huesa','Arrival at Huesa',37.767,-3.063),
 (58,20,1,'Huesa','0.0','Salida de Huesa','Start at Huesa',37.767,-3.063),(59,20,2,'Medio camino','2.0','Mitad del recorrido','Halfway',37.767,-3.0425),(60,20,3,'Belerda','4.1','Llegada a Belerda','Arrival at Belerda',37.775,-3.03),
 (61,21,1,'Belerda','0.0','Salida de Belerda','Start at Belerda',37.775,-3.03),(62,21,2,'Medio camino','1.3','Mitad del recorrido','Halfway',37.7725,-3.0255),(63,21,3,'Tíscar','2.6','Llegada a Tíscar','Arrival at Tíscar',37.762,-3.013),
 (64,22,1,'Coto Ríos','0.0','Salida de Coto Ríos','Start at Coto Ríos',38.044,-2.847),(65,22,2,'Medio camino','10.4','Mitad del recorrido','Halfway',38.056,-2.936),(66,22,3,'Mogón','20.9','Llegada a Mogón','Arrival at Mogón',38.076,-3.033),
 (67,23,1,'Mogón','0.0','Salida de Mogón','Start at Mogón',38.076,-3.033),(68,23,2,'Medio camino','6.7','Mitad del recorrido','Halfway',38.1265,-3.0245),(69,23,3,'Villanueva del Arzobispo','13.3','Llegada a Villanueva del Arzobispo','Arrival at Villanueva del Arzobispo',38.169,-3.008),
 (70,24,1,'Orcera','0.0','Salida de Orcera','Start at Orcera',38.318,-2.663),(71,24,2,'Medio camino','2.7','Mitad del recorrido','Halfway',38.3325,-2.6535),(72,24,3,'Benatae','5.4','Llegada a Benatae','Arrival at Benatae',38.355,-2.652),
 (73,25,1,'Benatae','0.0','Salida de Benatae','Start at Benatae',38.355,-2.652),(74,25,2,'Medio camino','7.0','Mitad del recorrido','Halfway',38.3975,-2.6965),(75,25,3,'Génave','13.9','Llegada a Génave','Arrival at Génave',38.432,-2.733),
 (76,26,1,'Burunchel','0.0','Salida de Burunchel','Start at Burunchel',37.946,-2.961),(77,26,2,'Medio camino','2.5','Mitad del recorrido','Halfway',37.9295,-2.972),(78,26,3,'La Iruela','5.0','Llegada a La Iruela','Arrival at La Iruela',37.921,-2.991),
 (79,27,1,'La Iruela','0.0','Salida de La Iruela','Start at La Iruela',37.921,-2.991),(80,27,2,'Medio camino','5.2','Mitad del recorrido','Halfway',37.9595,-3.0145),(81,27,3,'Chilluévar','10.5','Llegada a Chilluévar','Arrival at Chilluévar',37.99,-3.03),
 (82,28,1,'Vadillo','0.0','Salida de Vadillo','Start at Vadillo',37.917,-2.949),(83,28,2,'Medio camino','1.6','Mitad del recorrido','Halfway',37.918,-2.934),(84,28,3,'Cerrada del Utrero','3.2','Llegada a Cerrada del Utrero','Arrival at Cerrada del Utrero',37.927,-2.927),
 (85,29,1,'Arroyo Frío','0.0','Salida de Arroyo Frío','Start at Arroyo Frío',37.952,-2.922),(86,29,2,'Medio camino','2.2','Mitad del recorrido','Halfway',37.941,-2.921),(87,29,3,'Puente de las Herrerías','4.4','Llegada a Puente de las Herrerías','Arrival at Puente de las Herrerías',37.922,-2.912),
 (88,30,1,'Coto Ríos','0.0','Salida de Coto Ríos','Start at Coto Ríos',38.044,-2.847),(89,30,2,'Medio camino','2.0','Mitad del recorrido','Halfway',38.046,-2.828),(90,30,3,'Cascada de Linarejos','4.0','Llegada a Cascada de Linarejos','Arrival at Cascada de Linarejos',38.056,-2.817),
 (91,31,1,'El Tranco','0.0','Salida de El Tranco','Start at El Tranco',38.158,-2.797),(92,31,2,'Medio camino','1.9','Mitad del recorrido','Halfway',38.172,-2.8135),(93,31,3,'Mirador Rodríguez de la Fuente','3.9','Llegada a Mirador Rodríguez de la Fuente','Arrival at Mirador Rodríguez de la Fuente',38.178,-2.822),
 (94,32,1,'Hornos','0.0','Salida de Hornos','Start at Hornos',38.218,-2.72),(95,32,2,'Medio camino','3.9','Mitad del recorrido','Halfway',38.2365,-2.696),(96,32,3,'El Yelmo','7.8','Llegada a El Yelmo','Arrival at El Yelmo',38.263,-2.68),
 (97,33,1,'Siles','0.0','Salida de Siles','Start at Siles',38.389,-2.581),(98,33,2,'Medio camino','3.1','Mitad del recorrido','Halfway',38.408,-2.565),(99,33,3,'Las Acebeas','6.2','Llegada a Las Acebeas','Arrival at Las Acebeas',38.419,-2.541),
 (100,34,1,'Río Madera','0.0','Salida de Río Madera','Start at Río Madera',38.33,-2.52),(101,34,2,'Medio camino','2.1','Mitad del recorrido','Halfway',38.316,-2.501),(102,34,3,'Nacimiento del río Madera','4.3','Llegada a Nacimiento del río Madera','Arrival at Nacimiento del río Madera',38.31,-2.49),
 (103,35,1,'Santiago de la Espada','0.0','Salida de Santiago de la Espada','Start at Santiago de la Espada',38.111,-2.552),(104,35,2,'Medio camino','2.5','Mitad del recorrido','Halfway',38.0975,-2.561),(105,35,3,'Poyotello','5.1','Llegada a Poyotello','Arrival at Poyotello',38.076,-2.562),
 (106,36,1,'Pontones','0.0','Salida de Pontones','Start at Pontones',38.118,-2.658),(107,36,2,'Medio camino','2.9','Mitad del recorrido','Halfway',38.094,-2.659),(108,36,3,'Nacimiento del Segura','5.8','Llegada a Nacimiento del Segura','Arrival at Nacimiento del Segura',38.078,-2.668),
 (109,37,1,'Cañada de las Fuentes','0.0','Salida de Cañada de las Fuentes','Start at Cañada de las Fuentes',37.84,-2.85),(110,37,2,'Medio camino','1.6','Mitad del recorrido','Halfway',37.838,-2.864),(111,37,3,'Nacimiento del Guadalquivir','3.1','Llegada a Nacimiento del Guadalquivir','Arrival at Nacimiento del Guadalquivir',37.828,-2.87),
 (112,38,1,'Quesada','0.0','Salida de Quesada','Start at Quesada',37.845,-3.068),(113,38,2,'Medio camino','2.5','Mitad del recorrido','Halfway',37.826,-3.0515),(114,38,3,'Cueva del Agua','5.0','Llegada a Cueva del Agua','Arrival at Cueva del Agua',37.815,-3.043);
INSERT INTO descargas (tipo,orden,descripcion) VALUES
 ('Etapa',0,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%201.pdf">Etapa 1 (PDF)</a></li></ul>'),
 ('Etapa',1,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%202.pdf">Etapa 2 (PDF)</a></li></ul>'),
 ('Etapa',2,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%203.pdf">Etapa 3 (PDF)</a></li></ul>'),
 ('Etapa',3,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%204.pdf">Etapa 4 (PDF)</a></li></ul>'),
 ('Etapa',4,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%205.pdf">Etapa 5 (PDF)</a></li></ul>'),
 ('Etapa',5,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%206.pdf">Etapa 6 (PDF)</a></li></ul>'),
 ('Etapa',6,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%207.pdf">Etapa 7 (PDF)</a></li></ul>'),
 ('Etapa',7,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%208.pdf">Etapa 8 (PDF)</a></li></ul>'),
 ('Etapa',8,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%209.pdf">Etapa 9 (PDF)</a></li></ul>'),
 ('Etapa',9,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2010.pdf">Etapa 10 (PDF)</a></li></ul>'),
 ('Etapa',10,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2011.pdf">Etapa 11 (PDF)</a></li></ul>'),
 ('Etapa',11,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2012.pdf">Etapa 12 (PDF)</a></li></ul>'),
 ('Etapa',12,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2013.pdf">Etapa 13 (PDF)</a></li></ul>'),
 ('Etapa',13,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2014.pdf">Etapa 14 (PDF)</a></li></ul>'),
 ('Etapa',14,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2015.pdf">Etapa 15 (PDF)</a></li></ul>'),
 ('Etapa',15,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2016.pdf">Etapa 16 (PDF)</a></li></ul>'),
 ('Etapa',16,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2017.pdf">Etapa 17 (PDF)</a></li></ul>'),
 ('Etapa',17,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2018.pdf">Etapa 18 (PDF)</a></li></ul>'),
 ('Etapa',18,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2019.pdf">Etapa 19 (PDF)</a></li></ul>'),
 ('Etapa',19,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2020.pdf">Etapa 20 (PDF)</a></li></ul>'),
 ('Etapa',20,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Etapa%2021.pdf">Etapa 21 (PDF)</a></li></ul>'),
 ('Variante',0,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/VarianteGR247_1_etapa1.pdf">Variante 1 (PDF)</a></li></ul>'),
 ('Variante',1,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/VarianteGR247_1_etapa2.pdf">Variante 2 (PDF)</a></li></ul>'),
 ('Variante',2,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/VarianteGR247_2_etapa1.pdf">Variante 3 (PDF)</a></li></ul>'),
 ('Variante',3,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/VarianteGR247_2_etapa2.pdf">Variante 4 (PDF)</a></li></ul>'),
 ('Variante',4,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/VarianteGR247_3_etapa1.pdf">Variante 5 (PDF)</a></li></ul>'),
 ('Variante',5,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/VarianteGR247_3_etapa2.pdf">Variante 6 (PDF)</a></li></ul>'),
 ('Derivación',0,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Derivacion%201.pdf">Derivación 1 (PDF)</a></li></ul>'),
 ('Derivación',1,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Derivacion%202.pdf">Derivación 2 (PDF)</a></li></ul>'),
 ('Derivación',2,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Derivacion%203.pdf">Derivación 3 (PDF)</a></li></ul>'),
 ('Derivación',3,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Derivacion%204.pdf">Derivación 4 (PDF)</a></li></ul>'),
 ('Derivación',4,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Derivacion%205.pdf">Derivación 5 (PDF)</a></li></ul>'),
 ('Derivación',5,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Derivacion%206.pdf">Derivación 6 (PDF)</a></li></ul>'),
 ('Derivación',6,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Derivacion%207.pdf">Derivación 7 (PDF)</a></li></ul>'),
 ('Derivación',7,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Derivacion%208.pdf">Derivación 8 (PDF)</a></li></ul>'),
 ('Derivación',8,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Derivacion%209.pdf">Derivación 9 (PDF)</a></li></ul>'),
 ('Derivación',9,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Derivacion%2010.pdf">Derivación 10 (PDF)</a></li></ul>'),
 ('Derivación',10,'<ul><li class="descargas"><a href="http://www.senderos.example/images/etapas/Derivacion%2011.pdf">Derivación 11 (PDF)</a></li></ul>');

-- Points of interest
INSERT INTO alojamientotipologia VALUES (1,'Hotel'),(2,'Casa rural'),(3,'Albergue'),(4,'Refugio'),(5,'Apartamento'),(6,'Camping'),(7,'Hostal'),(8,'Pension'),(9,'Complejo, villa turistica');
INSERT INTO restauraciontipologia VALUES (1,'Restaurante');
INSERT INTO poirutatipologia VALUES (1,'POI'),
(2,'punto_mapa_refugio'),(3,'punto_mapa_acampada'),(4,'punto_mapa_campamento'),(5,'punto_mapa_area'),(6,'punto_mapa_informacion'),
(7,'punto_mapa_museo'),(8,'punto_mapa_fauna'),(9,'punto_mapa_jardin'),(10,'punto_mapa_arbol'),(11,'punto_mapa_edificio'),
(12,'punto_mapa_castillo'),(13,'punto_mapa_restos'),(14,'punto_mapa_pinturas'),(15,'punto_mapa_gasolinera'),(16,'punto_mapa_consultorio'),
(17,'punto_mapa_hospital'),(18,'punto_mapa_nacimiento'),(19,'punto_mapa_mirador'),(20,'punto_mapa_caseta'),(21,'punto_mapa_fuente'),
(22,'punto_mapa_banio'),(23,'punto_mapa_restaurante'),(24,'punto_mapa_hotel'),(25,'punto_mapa_alojamiento'),(26,'punto_mapa_camping'),
(27,'punto_mapa_paraje'),(28,'punto_mapa_cumbre'),(29,'punto_mapa_poblacion');
INSERT INTO ficha (id,nombre,descripcion,geolat,geolon,domicilio,telefonoFijo,telefonoMovil,email) VALUES
 (201,'Hotel Coto del Valle','Hotel en el parque natural',38.046,-2.842,'Ctra. del Tranco km 34, Coto Ríos','953 000 101','','reservas@cotodelvalle.example'),
 (202,'Hotel Sierra de Cazorla','Hotel en el parque natural',37.921,-2.993,'Ctra. de la Sierra s/n, La Iruela','953 000 102','','info@hotelsierracazorla.example'),
 (203,'Casa rural El Tejo','Casa rural en el parque natural',38.121,-2.661,'Calle Mayor 4, Pontones','','600 000 103','casaeltejo@example.com'),
 (204,'Casa rural Los Pinos','Casa rural en el parque natural',38.299,-2.651,'Calle Castillo 2, Segura de la Sierra','953 000 104','',''),
 (205,'Albergue de Arroyo Frío','Albergue en el parque natural',37.953,-2.92,'Calle del Río 1, Arroyo Frío','953 000 105','','albergue@arroyofrio.example'),
 (206,'Albergue de Siles','Albergue en el parque natural',38.388,-2.583,'Paseo de la Fuente 8, Siles','953 000 106','','alberguesiles@example.com'),
 (207,'Refugio Los Órganos','Refugio en el parque natural',38.062,-2.801,'Sendero del Borosa','','600 000 107',''),
 (208,'Refugio Nava de San Pedro','Refugio en el parque natural',37.931,-2.781,'Nava de San Pedro','','600 000 108','navasanpedro@example.com'),
 (209,'Refugio de Tíscar','Refugio en el parque natural',37.763,-3.011,'Puerto de Tíscar','','',''),
 (210,'Apartamentos El Tranco','Apartamento en el parque natural',38.16,-2.795,'Poblado del Tranco 6','953 000 110','','apartamentos@eltranco.example'),
 (211,'Apartamentos Villa de Segura','Apartamento en el parque natural',38.296,-2.655,'Plaza de la Villa 3, Segura de la Sierra','953 000 111','','villasegura@example.com'),
 (212,'Camping Chopera de Coto Ríos','Camping en el parque natural',38.04,-2.85,'Ctra. del Tranco km 33, Coto Ríos','953 000 112','','chopera@example.com'),
 (213,'Camping de Orcera','Camping en el parque natural',38.317,-2.664,'Paraje de la Fuente, Orcera','953 000 113','','campingorcera@example.com'),
 (214,'Hostal Mirasierra','Hostal en el parque natural',38.045,-2.846,'Calle Real 12, Coto Ríos','953 000 114','','mirasierra@example.com'),
 (215,'Hostal Santiago','Hostal en el parque natural',38.112,-2.553,'Avda. de Andalucía 20, Santiago de la Espada','953 000 115','','hostalsantiago@example.com'),
 (216,'Pensión La Fuente','Pension en el parque natural',38.117,-2.657,'Calle Fuente 2, Pontones','953 000 116','','pensionlafuente@example.com'),
 (217,'Pensión Quesada','Pension en el parque natural',37.846,-3.067,'Calle Don Jorge 5, Quesada','953 000 117','','pensionquesada@example.com'),
 (218,'Complejo Los Enebros','Complejo, villa turistica en el parque natural',38.15,-2.805,'Ctra. del Tranco km 48','953 000 118','','losenebros@example.com'),
 (219,'Villa Turística de Cazorla','Complejo, villa turistica en el parque natural',37.909,-3.006,'Ladera de San Isicio s/n, Cazorla','953 000 119','','villacazorla@example.com'),
 (251,'Restaurante La Cerrada','Cocina de la sierra',38.043,-2.845,'Ctra. del Tranco km 34, Coto Ríos','953 000 201','','lacerrada@example.com'),
 (252,'Restaurante Mesón del Tranco','Cocina de la sierra',38.159,-2.797,'Poblado del Tranco 2','','600 000 202','meson@eltranco.example'),
 (253,'Restaurante La Plaza','Cocina de la sierra',37.911,-3.003,'Plaza de Santa María 4, Cazorla','953 000 203','','laplaza@example.com');
INSERT INTO alojamiento VALUES
(201,1),(202,1),(203,2),(204,2),(205,3),(206,3),(207,4),(208,4),(209,4),(210,5),
(211,5),(212,6),(213,6),(214,7),(215,7),(216,8),(217,8),(218,9),(219,9);
INSERT INTO restauracion VALUES (251,1),(252,1),(253,1);
-- Route POIs: observaciones is the route's track name without .kml
INSERT INTO ficha (id,nombre,descripcion,observaciones,geolat,geolon) VALUES
 (301,'Mirador de Quesada (Etapa 1)','Punto de interés: Etapa 1','tr1',37.8075,-3.0445),
 (302,'Cortijo de Cazorla (Etapa 2)','Punto de interés: Etapa 2','tr2',37.874,-3.0315),
 (303,'Puente de Vadillo (Etapa 3)','Punto de interés: Etapa 3','tr3',37.918,-2.98),
 (304,'Collado de Arroyo Frío (Etapa 4)','Punto de interés: Etapa 4','tr4',37.9305,-2.9315),
 (305,'Fuente de Coto Ríos (Etapa 5)','Punto de interés: Etapa 5','tr5',38.002,-2.8885),
 (306,'Mirador del Tranco (Etapa 6)','Punto de interés: Etapa 6','tr6',38.097,-2.818),
 (307,'Cortijo de Hornos (Etapa 7)','Punto de interés: Etapa 7','tr7',38.192,-2.7625),
 (308,'Puente de Segura de la Sierra (Etapa 8)','Punto de interés: Etapa 8','tr8',38.2535,-2.6825),
 (309,'Collado de Siles (Etapa 9)','Punto de interés: Etapa 9','tr9',38.347,-2.621),
 (310,'Fuente de Río Madera (Etapa 10)','Punto de interés: Etapa 10','tr10',38.3555,-2.5465),
 (311,'Mirador de Santiago de la Espada (Etapa 11)','Punto de interés: Etapa 11','tr11',38.2245,-2.54),
 (312,'Cortijo de Pontones (Etapa 12)','Punto de interés: Etapa 12','tr12',38.1105,-2.601),
 (313,'Puente de Fuente Segura (Etapa 13)','Punto de interés: Etapa 13','tr13',38.0805,-2.653),
 (314,'Collado de Don Domingo (Etapa 14)','Punto de interés: Etapa 14','tr14',37.9935,-2.661),
 (315,'Fuente de Nava de San Pedro (Etapa 15)','Punto de interés: Etapa 15','tr15',37.949,-2.739),
 (316,'Mirador de Cañada de las Fuentes (Etapa 16)','Punto de interés: Etapa 16','tr16',37.881,-2.811),
 (317,'Cortijo de Pozo Alcón (Etapa 17)','Punto de interés: Etapa 17','tr17',37.7765,-2.894),
 (318,'Puente de Hinojares (Etapa 18)','Punto de interés: Etapa 18','tr18',37.707,-2.96),
 (319,'Collado de Huesa (Etapa 19)','Punto de interés: Etapa 19','tr19',37.746,-3.0345),
 (320,'Fuente de Belerda (Etapa 20)','Punto de interés: Etapa 20','tr20',37.767,-3.0425),
 (321,'Mirador de Tíscar (Etapa 21)','Punto de interés: Etapa 21','tr21',37.7725,-3.0255),
 (322,'Cortijo de Mogón (Variante 1)','Punto de interés: Variante 1','vt1',38.056,-2.936),
 (323,'Puente de Villanueva del Arzobispo (Variante 2)','Punto de interés: Variante 2','vt2',38.1265,-3.0245),
 (324,'Collado de Benatae (Variante 3)','Punto de interés: Variante 3','vt3',38.3325,-2.6535),
 (325,'Fuente de Génave (Variante 4)','Punto de interés: Variante 4','vt4',38.3975,-2.6965),
 (326,'Mirador de La Iruela (Variante 5)','Punto de interés: Variante 5','vt5',37.9295,-2.972),
 (327,'Cortijo de Chilluévar (Variante 6)','Punto de interés: Variante 6','vt6',37.9595,-3.0145),
 (328,'Cerrada del Utrero (Derivación 1)','Punto de interés: Derivación 1','dv1',37.927,-2.927),
 (329,'Puente de las Herrerías (Derivación 2)','Punto de interés: Derivación 2','dv2',37.922,-2.912),
 (330,'Cascada de Linarejos (Derivación 3)','Punto de interés: Derivación 3','dv3',38.056,-2.817),
 (331,'Mirador Rodríguez de la Fuente (Derivación 4)','Punto de interés: Derivación 4','dv4',38.178,-2.822),
 (332,'El Yelmo (Derivación 5)','Punto de interés: Derivación 5','dv5',38.263,-2.68),
 (333,'Las Acebeas (Derivación 6)','Punto de interés: Derivación 6','dv6',38.419,-2.541),
 (334,'Nacimiento del río Madera (Derivación 7)','Punto de interés: Derivación 7','dv7',38.31,-2.49),
 (335,'Poyotello (Derivación 8)','Punto de interés: Derivación 8','dv8',38.076,-2.562),
 (336,'Nacimiento del Segura (Derivación 9)','Punto de interés: Derivación 9','dv9',38.078,-2.668),
 (337,'Nacimiento del Guadalquivir (Derivación 10)','Punto de interés: Derivación 10','dv10',37.828,-2.87),
 (338,'Cueva del Agua (Derivación 11)','Punto de interés: Derivación 11','dv11',37.815,-3.043);
-- Map points (punto_mapa_* types, shown from zoom 12)
INSERT INTO ficha (id,nombre,descripcion,geolat,geolon) VALUES
 (401,'Refugio de Fuente Acero','Refugio de Fuente Acero',38.0438,-2.763),
 (402,'Zona de acampada Los Rasillos','Zona de acampada Los Rasillos',38.06,-2.8101),
 (403,'Campamento Río Borosa','Campamento Río Borosa',38.0159,-2.7849),
 (404,'Área recreativa Los Arenales','Área recreativa Los Arenales',38.0692,-2.7637),
 (405,'Centro de visitantes Torre del Vinagre','Centro de visitantes Torre del Vinagre',38.0375,-2.8323),
 (406,'Museo de caza Torre del Vinagre','Museo de caza Torre del Vinagre',38.0223,-2.7458),
 (407,'Cercado de fauna Collado del Almendral','Cercado de fauna Collado del Almendral',38.0863,-2.8023),
 (408,'Jardín botánico Torre del Vinagre','Jardín botánico Torre del Vinagre',38.026,-2.7995),
 (409,'Pino Galapán','Pino Galapán',38.052,-2.7598),
 (410,'Casa forestal de Las Navillas','Casa forestal de Las Navillas',38.0544,-2.8204),
 (411,'Castillo de Bujaraiza','Castillo de Bujaraiza',38.0148,-2.771),
 (412,'Ruinas de la aldea de Bujaraiza','Ruinas de la aldea de Bujaraiza',38.0781,-2.7746),
 (413,'Abrigo con pinturas rupestres','Abrigo con pinturas rupestres',38.0237,-2.8313),
 (414,'Gasolinera de Coto Ríos','Gasolinera de Coto Ríos',38.0343,-2.7343),
 (415,'Consultorio de Coto Ríos','Consultorio de Coto Ríos',38.0601,-2.8024),
 (416,'Hospital de Cazorla','Hospital de Cazorla',37.912,-3.001),
 (417,'Nacimiento del río Borosa','Nacimiento del río Borosa',38.0618,-2.7613),
 (418,'Mirador del Tranco','Mirador del Tranco',38.0451,-2.828),
 (419,'Caseta de vigilancia Cabeza del Tejo','Caseta de vigilancia Cabeza del Tejo',38.0184,-2.7561),
 (420,'Fuente de la Teja','Fuente de la Teja',38.0837,-2.7904),
 (421,'Baños del área Los Arenales','Baños del área Los Arenales',38.01,-2.8232),
 (422,'Merendero de Bujaraiza','Merendero de Bujaraiza',38.0464,-2.7632),
 (423,'Hotel Noguera de la Sierpe','Hotel Noguera de la Sierpe',38.0575,-2.8126),
 (424,'Alojamiento rural Los Ciervos','Alojamiento rural Los Ciervos',38.0165,-2.7803),
 (425,'Camping Fuente de la Pascuala','Camping Fuente de la Pascuala',38.0715,-2.7682),
 (426,'Cerrada de Elías','Cerrada de Elías',38.0328,-2.8309),
 (427,'Cumbre de Las Banderillas','Cumbre de Las Banderillas',38.027,-2.7426),
 (428,'Coto Ríos','Coto Ríos',38.044,-2.847);
INSERT INTO poiRuta VALUES
(301,1),(302,1),(303,1),(304,1),(305,1),(306,1),(307,1),(308,1),(309,1),(310,1),
(311,1),(312,1),(313,1),(314,1),(315,1),(316,1),(317,1),(318,1),(319,1),(320,1),
(321,1),(322,1),(323,1),(324,1),(325,1),(326,1),(327,1),(328,1),(329,1),(330,1),
(331,1),(332,1),(333,1),(334,1),(335,1),(336,1),(337,1),(338,1);
INSERT INTO poiRuta VALUES
(401,2),(402,3),(403,4),(404,5),(405,6),(406,7),(407,8),(408,9),(409,10),(410,11),
(411,12),(412,13),(413,14),(414,15),(415,16),(416,17),(417,18),(418,19),(419,20),(420,21),
(421,22),(422,23),(423,24),(424,25),(425,26),(426,27),(427,28),(428,29);
COMMIT;
