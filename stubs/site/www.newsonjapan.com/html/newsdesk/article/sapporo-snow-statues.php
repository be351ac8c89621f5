<!DOCTYPE html>
<html>
<head><title>Sapporo teams start on snow statues - News On Japan</title></head>
<body>
<h1>Sapporo teams start on snow statues</h1>
<div class="video"><iframe src="http://www.newsonjapan.com/player/sapporo"></iframe></div>
<img src="/images/sapporo-snow.png">
<p>Volunteers carved the first blocks for February's festival in Odori Park.</p>
<p></p>
<form><p>Subscribe to our newsletter</p></form>
</body>
</html>
